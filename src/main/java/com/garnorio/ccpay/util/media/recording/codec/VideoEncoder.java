/*
 * Configures an H.264 encoder at the given size and bit rate, at 30 frames per second with a key
 * frame each second, fed from an input Surface instead of buffers; its output goes asynchronously
 * to the EncoderCallback.
 */
package com.garnorio.ccpay.util.media.recording.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/**
 * H.264 from the Surface that the virtual display mirrors the screen onto. Made on the recorder's encoder thread,
 * whose looper then carries the encoder's output to the callback.
 */
public class VideoEncoder {
    private MediaCodec codec;
    private Surface surface;

    public VideoEncoder(int width, int height, int bitRate, EncoderCallback callback) {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The callback has to be set before configure for the codec to run in asynchronous mode.
        codec.setCallback(callback);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // An input surface can only be made after configure and before start.
        surface = codec.createInputSurface();
    }

    public Surface getSurface() {
        return surface;
    }

    public void start() {
        codec.start();
    }

    public void release() {
        codec.stop();
        codec.release();
        if (surface != null) surface.release();
    }
}
