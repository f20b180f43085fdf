/*
 * Receives the screen-capture grant for CodecRecorder, which it reaches as owner.owner.owner
 * through ProjectionRequestTask and CodecThread.
 */
package com.garnorio.ccpay.util.recording;

import com.garnorio.ccpay.util.HandlerUtil;
import com.garnorio.ccpay.sdk.R;

class CodecProjectionCallback implements ProjectionCallback {

    final ProjectionRequestTask owner;

    CodecProjectionCallback(ProjectionRequestTask pProjectionRequestTask) {
        owner = pProjectionRequestTask;
    }

    @Override
    public void onProjection(Object pProjection) {
        // The projection is stored first so the delayed task can read it. That task waits 3000 ms
        // before building the display, but the notice goes out at once, so the listener hears of
        // the grant before recording starts.
        owner.owner.owner.projection = pProjection; // MediaProjection
        HandlerUtil.postDelayed(owner.owner.owner.mUiHandler, new CodecDelayedStartTask(this), 3000L);
        if (owner.owner.owner.listener != null)
            owner.owner.owner.listener.onNotice(owner.owner.owner.mContext.getString(R.string.lion_text_video_record_notice_2));
    }

    @Override
    public void onFailed() {
        if (owner.owner.owner.listener != null)
            owner.owner.owner.listener.onError(owner.owner.owner.mContext.getString(R.string.lion_toast_video_fail));
    }
}
