/*
 * Receives the screen-capture grant for LegacyRecorder. It stores the projection, schedules
 * LegacyStartTask on the UI handler 3000 ms later, and passes a notice to the listener at once; a
 * refusal becomes onError with a fixed failure string.
 */
package com.garnorio.ccpay.util.recording;

import com.garnorio.ccpay.util.HandlerUtil;
import com.garnorio.ccpay.sdk.R;

class LegacyProjectionCallback implements ProjectionCallback {

    final LegacyRecorder recorder;

    LegacyProjectionCallback(LegacyRecorder pRecorder) {
        recorder = pRecorder;
    }

    @Override
    public void onProjection(Object pProjection) {
        recorder.projection = pProjection; // MediaProjection
        HandlerUtil.postDelayed(recorder.mUiHandler, new LegacyStartTask(this), 3000L);
        if (recorder.listener != null)
            recorder.listener.onNotice(recorder.mContext.getString(R.string.lion_text_video_record_notice_2));
    }

    @Override
    public void onFailed() {
        if (recorder.listener != null)
            recorder.listener.onError(recorder.mContext.getString(R.string.lion_toast_video_fail));
    }
}
