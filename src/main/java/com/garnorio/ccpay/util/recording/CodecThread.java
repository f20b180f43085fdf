/*
 * Body of the encoder thread. It sets up a looper and encoderHandler, builds the encoders from the
 * recorder's capped size and bit rate, and asks the UI thread to request a projection. It then
 * loops until CodecStopTask quits it.
 */
package com.garnorio.ccpay.util.recording;

import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.util.HandlerUtil;
import com.garnorio.ccpay.util.media.recording.codec.AudioEncoder;
import com.garnorio.ccpay.util.media.recording.codec.EncoderCallback;
import com.garnorio.ccpay.util.media.recording.codec.EncoderListener;
import com.garnorio.ccpay.util.media.recording.codec.VideoEncoder;

class CodecThread implements Runnable {
    final CodecRecorder owner;

    CodecThread(CodecRecorder pCodecRecorder) {
        owner = pCodecRecorder;
    }

    @Override
    public void run() {
        // Must come before new Handler(), which binds to the current thread's looper.
        Looper.prepare();

        owner.encoderHandler = new Handler();
        EncoderCallback callback = new EncoderCallback(owner);
        owner.videoEncoder = new VideoEncoder(owner.width,
                owner.height, owner.bitRate, callback);

        // With audio off, audioEncoder stays null and CodecStartTask skips it.
        if (owner.audioEnabled) {
            EncoderListener listener = new EncoderListener(owner);

            owner.audioEncoder = new AudioEncoder(listener, owner.muxer);
        }
        HandlerUtil.post(owner.mUiHandler, new ProjectionRequestTask(this));
        Looper.loop();

    }
}
