/*
 * Tears down on the encoder thread: it drops pending tasks and quits that thread's looper, so
 * CodecThread's loop ends, then releases every resource.
 */
package com.garnorio.ccpay.util.recording;

import android.os.Looper;

import com.garnorio.ccpay.util.HandlerUtil;

class CodecStopTask implements Runnable {

    final CodecRecorder owner;

    CodecStopTask(CodecRecorder pCodecRecorder) {
        owner = pCodecRecorder;
    }

    @Override
    public void run() {
        HandlerUtil.removeAll(owner.encoderHandler);
        Looper.myLooper().quit();
        owner.release();
    }
}
