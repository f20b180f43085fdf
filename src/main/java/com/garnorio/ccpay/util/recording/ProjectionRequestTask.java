/*
 * Runs on the UI handler for the CodecRecorder reached as owner.owner. It increments the holder
 * lock, registers a CodecProjectionCallback and opens the permission activity in a new task, since
 * the context need not be an Activity.
 */
package com.garnorio.ccpay.util.recording;

import android.content.Intent;

import com.garnorio.ccpay.app.RequestSRCPerActivity;

class ProjectionRequestTask implements Runnable {

    final CodecThread owner;

    ProjectionRequestTask(CodecThread pThread) {
        owner = pThread;
    }

    @Override
    public void run() {
        ProjectionHolder.lock();
        ProjectionHolder.setCallback(new CodecProjectionCallback(this));
        owner.owner.log("startActivity RequestSCR");
        Intent i = new Intent(owner.owner.mContext, RequestSRCPerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.owner.mContext.startActivity(i);

    }
}
