package com.garnorio.ccpay.util.media.recording.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The mp4 file of one recording. It starts once every encoder that joined (the video, and the audio when an
 * AudioEncoder is made on it) has added its track, and takes samples only while started.
 */
public class Muxer {
    private MediaMuxer muxer;
    /**
     * Starts at 1 for the video, and addAudio raises it to 2.
     */
    private int tracks = 1;
    private int added;
    private boolean started;

    public Muxer(String path) {
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** An audio track is coming too. */
    synchronized void addAudio() {
        tracks++;
    }

    public synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        // The muxer starts on the last track. MediaMuxer takes no track after it has started, so
        // addAudio must come before any format arrives.
        if (++added == tracks) {
            muxer.start();
            started = true;
        }
        return track;
    }

    public synchronized boolean isReady() {
        return started;
    }

    public synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Samples that arrive before the start are dropped, not queued.
        if (started) muxer.writeSampleData(track, data, info);
    }

    public synchronized void release() {
        try {
            // Stops only if started, and the finally block releases the muxer even when stop
            // throws.
            if (started) muxer.stop();
        } finally {
            started = false;
            muxer.release();
        }
    }
}
