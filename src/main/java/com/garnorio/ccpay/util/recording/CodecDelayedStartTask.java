/*
 * Runs on the UI handler after the grant delay and walks back through CodecProjectionCallback,
 * ProjectionRequestTask and CodecThread to the CodecRecorder. It builds the virtual display over
 * the encoder surface, and only if that works does it queue the encoder start and report
 * onStarted; otherwise it reports an error string.
 */
package com.garnorio.ccpay.util.recording;

import com.garnorio.ccpay.sdk.R;

class CodecDelayedStartTask implements Runnable {

    final CodecProjectionCallback owner;

    CodecDelayedStartTask(CodecProjectionCallback pProjectionCallback) {
        owner = pProjectionCallback;
    }

    @Override
    public void run() {
        if (owner.owner.owner.owner.prepareVirtualDisplay()) {
            owner.owner.owner.owner.startEncoder();
            if (owner.owner.owner.owner.listener != null)
                owner.owner.owner.owner.listener.onStarted();
        } else {
            if (owner.owner.owner.owner.listener != null)
                owner.owner.owner.owner.listener.onError(owner.owner.owner.owner.mContext.getString(R.string.lion_text_video_record_notice_1));
        }
    }
}
