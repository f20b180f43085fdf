package com.garnorio.ccpay.util.media.recording.codec;

import android.media.MediaCodec;

import com.garnorio.ccpay.util.recording.CodecRecorder;

/** The video encoder's EncoderListener, one per recording: its first frame written sets the recording's start time. */
public class EncoderCallback extends EncoderListener {
    public EncoderCallback(CodecRecorder recorder) {
        super(recorder);
        // Each recording starts at zero, so its first video frame sets the start.
        recorder.setTimestamp(0L);
    }

    @Override
    boolean canWrite(MediaCodec.BufferInfo info) {
        // Video frames are always written, and the first one sets the start that audio samples
        // wait for.
        if (recorder.getTimestamp() == 0) recorder.setTimestamp(info.presentationTimeUs);
        return true;
    }
}
