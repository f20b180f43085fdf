/*
 * Runs on the encoder thread and starts the video encoder, then the audio encoder. It skips either
 * one that was not built, such as audio when it is disabled.
 */
package com.garnorio.ccpay.util.recording;

class CodecStartTask implements Runnable {
    final CodecRecorder owner;
    CodecStartTask(CodecRecorder pCodecRecorder) {
        owner = pCodecRecorder;
    }
    @Override
    public void run() {
        if (owner.videoEncoder != null)
            owner.videoEncoder.start();
        if (owner.audioEncoder != null)
            owner.audioEncoder.start();
    }
}
