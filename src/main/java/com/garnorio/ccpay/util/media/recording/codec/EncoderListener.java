package com.garnorio.ccpay.util.media.recording.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garnorio.ccpay.util.recording.CodecRecorder;

/**
 * Hands one encoder's output to the recorder: its track once the format is known, then each encoded sample
 * once the muxer has started. The audio samples wait for the first video frame, so that the file starts with a
 * picture.
 */
public class EncoderListener extends MediaCodec.Callback {
    final CodecRecorder recorder;
    /**
     * Stays -1 until the format arrives; nothing is written before then, because the muxer starts
     * only after this track is added.
     */
    private int track = -1;

    public EncoderListener(CodecRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        track = recorder.addTrack(format);
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // Config buffers reach the muxer through the format, so they are skipped. Empty buffers,
        // such as the end-of-stream one, are skipped too.
        if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && recorder.isMuxerReady()
                && canWrite(info)) {
            recorder.writeSampleData(track, codec.getOutputBuffer(index), info);
        }
        // Released on every path, or the encoder runs out of output buffers and stalls.
        codec.releaseOutputBuffer(index, false);
    }

    boolean canWrite(MediaCodec.BufferInfo info) {
        long start = recorder.getTimestamp();
        // A start of 0 means no video frame yet. Audio from before the start is dropped.
        return start != 0 && info.presentationTimeUs >= start;
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        e.printStackTrace();
    }
}
