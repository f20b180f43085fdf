/*
 * Runs on the UI handler 3000 ms after the grant. If prepareRecorder succeeds, it starts recording
 * and reports onStarted; otherwise it reports an error with a fixed notice string.
 */
package com.garnorio.ccpay.util.recording;

import com.garnorio.ccpay.sdk.R;

class LegacyStartTask implements Runnable {

    final LegacyProjectionCallback owner;

    LegacyStartTask(LegacyProjectionCallback pOwner) {
        owner = pOwner;
    }

    @Override
    public void run() {
        if (owner.recorder.prepareRecorder()) {
            owner.recorder.startRecording();
            if (owner.recorder.listener != null)
                owner.recorder.listener.onStarted();
        } else {
            if (owner.recorder.listener != null)
                owner.recorder.listener.onError(owner.recorder.mContext.getString(R.string.lion_text_video_record_notice_1));
        }
    }
}
