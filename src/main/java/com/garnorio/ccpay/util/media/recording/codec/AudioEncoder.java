/*
 * Records mono 16-bit PCM from the microphone at 44.1 kHz and encodes it to AAC-LC at 64 kbit/s on
 * its own thread, in MediaCodec's synchronous mode. The constructor opens the recorder. Only if
 * the recorder initialised does it configure the codec and tell the Muxer to expect audio. start
 * launches the loop, release stops it and frees both, and each output goes to the EncoderListener.
 */
package com.garnorio.ccpay.util.media.recording.codec;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC from the microphone, on a thread of its own that feeds the encoder and hands its output to the listener.
 * It joins the muxer only when the microphone can be opened (the permission granted), so that a recording without
 * it still gets its video.
 */
public class AudioEncoder implements Runnable {
    private static final int SAMPLE_RATE = 44100;

    private final EncoderListener listener;
    private AudioRecord record;
    private MediaCodec codec;
    private Thread thread;
    private volatile boolean running;

    public AudioEncoder(EncoderListener listener, Muxer muxer) {
        this.listener = listener;
        // Uses the platform's minimum buffer but never less than 4096 bytes; a negative error code
        // from getMinBufferSize also ends up as 4096.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        // Without a working microphone record stays null, the muxer is not told of audio, and
        // start and release return at once, so the file gets a video track only.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            record = null;
            return;
        }
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, size);
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // Must run before the video format reaches the Muxer, which starts as soon as the tracks
        // added equal the tracks expected.
        muxer.addAudio();
    }

    public void start() {
        if (record == null) return;
        codec.start();
        record.startRecording();
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (running) {
            int in = codec.dequeueInputBuffer(10000L);
            if (in >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(in);
                int read = record.read(buffer, buffer.remaining());
                // A failed read queues an empty buffer instead of a negative length; times are
                // microseconds from System.nanoTime, compared by the listener with the start set
                // by the first video frame.
                codec.queueInputBuffer(in, 0, Math.max(read, 0), System.nanoTime() / 1000L, 0);
            }
            // Drains every ready output without waiting; other negative indices are skipped, and
            // the listener releases each buffer it is handed.
            for (int out = codec.dequeueOutputBuffer(info, 0L); out != MediaCodec.INFO_TRY_AGAIN_LATER;
                    out = codec.dequeueOutputBuffer(info, 0L)) {
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    listener.onOutputFormatChanged(codec, codec.getOutputFormat());
                } else if (out >= 0) {
                    listener.onOutputBufferAvailable(codec, out, info);
                }
            }
        }
    }

    /** Stops the thread and waits for it, so that nothing is written after the muxer is released. */
    public void release() {
        if (record == null) return;
        running = false;
        try {
            // Joining first means the loop no longer touches the recorder or codec when they are
            // stopped and released below.
            if (thread != null) thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        record.stop();
        record.release();
        codec.stop();
        codec.release();
    }
}
