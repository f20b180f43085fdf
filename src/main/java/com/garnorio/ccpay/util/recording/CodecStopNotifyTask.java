/*
 * Posted to the UI handler by stopRecord, it reports onStopped there, apart from the teardown
 * running on the encoder thread.
 */
package com.garnorio.ccpay.util.recording;

class CodecStopNotifyTask implements Runnable {

    final CodecRecorder owner;

    CodecStopNotifyTask(CodecRecorder pCodecRecorder) {
        owner = pCodecRecorder;
    }

    @Override
    public void run() {
        if (owner.listener != null)
            owner.listener.onStopped();
    }
}
