/*
 * Records the screen with MediaCodec encoders and a Muxer, working across two threads. startRecord
 * makes the muxer and spawns CodecThread, which builds the encoders and encoderHandler and then
 * asks the UI thread to request a projection. Once the projection is granted,
 * prepareVirtualDisplay mirrors the screen into the video encoder's surface, and startEncoder
 * starts the encoders on the encoder thread. stopRecord posts teardown to the encoder thread and
 * the stop notice to the UI thread. The projection and display are reached by reflection, so those
 * fields are typed Object.
 */
package com.garnorio.ccpay.util.recording;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import com.garnorio.ccpay.util.HandlerUtil;
import com.garnorio.ccpay.util.ReflectUtil;
import com.garnorio.ccpay.util.media.recording.codec.AudioEncoder;
import com.garnorio.ccpay.util.media.recording.codec.Muxer;
import com.garnorio.ccpay.util.media.recording.codec.VideoEncoder;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * SDK 22- 从SRC Activity获取授权,使用MediaCodec录制
 *
 */
public class CodecRecorder extends BaseRecorder {

    /**
     * Bound to CodecThread's looper, and null until that thread has run.
     */
    Handler encoderHandler;
    Object projection; /* MediaProjection */
    private Object virtualDisplay;/* VirtualDisplay */
    VideoEncoder videoEncoder;
    AudioEncoder audioEncoder;
    Muxer muxer;
    private long timestamp;
    private boolean stopping;
    private int dpi;

    public CodecRecorder(Context context, Handler ui, RecorderListener listener) {
        super(context, ui, listener);
    }

    @Override
    public void startRecord(int pWidth, int pHeight, int pDpi, String outPath) {
        height = pHeight;
        width = pWidth;
        outputPath = outPath;
        dpi = pDpi;
        // The size must be stored before loadConfig, which caps it; the encoders built later on
        // CodecThread read the capped values.
        loadConfig();

        stopping = false;
        // The muxer must exist before the thread starts, because CodecThread hands it to the audio
        // encoder.
        muxer = new Muxer(outputPath);
        new Thread(new CodecThread(this)).start();
    }

    @Override
    public void stopRecord() {
        stopping = true;
        HandlerUtil.post(encoderHandler, new CodecStopTask(this));
        HandlerUtil.post(mUiHandler, new CodecStopNotifyTask(this));
    }

    /**
     * Needs videoEncoder from CodecThread and projection from the grant. The flags come from
     * DisplayManager's auto-mirror constant, and both the display callback and its handler are
     * passed as null. Any exception gives false.
     */
    final boolean prepareVirtualDisplay() {
        boolean success = true;
        try {
            Surface surface = videoEncoder.getSurface();

            Class cls = Class.forName("android.hardware.display.VirtualDisplay$Callback");

            Method method = projection.getClass().getMethod("createVirtualDisplay"
                    , String.class
                    , int.class
                    , int.class
                    , int.class
                    , int.class
                    , Surface.class
                    , cls
                    , Handler.class);

            int flag = Integer.parseInt(
                    ReflectUtil.getStaticField("android.hardware.display.DisplayManager",
                            "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());
            virtualDisplay = method.invoke(projection,
                    CodecRecorder.class.getName(),
                    width,
                    height,
                    dpi,
                    flag,
                    surface,
                    null
                    , null);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    public void startEncoder() {
        HandlerUtil.post(encoderHandler, new CodecStartTask(this));
    }

    /**
     * Each resource is freed in its own try, so one failing release doesn't leave the rest open.
     * The fields are nulled afterwards, so writeSampleData then drops its samples.
     */
    final void release() {
        try {
            if (audioEncoder != null) {
                audioEncoder.release();
                audioEncoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (videoEncoder != null) {
                videoEncoder.release();
                videoEncoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (muxer != null) {
                muxer.release();
                muxer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (virtualDisplay != null) {
                virtualDisplay.getClass().getMethod("release")
                        .invoke(virtualDisplay);
                virtualDisplay = null;
            }

            if (projection != null) {
                projection.getClass().getMethod("stop")
                        .invoke(projection);
                projection = null;
            }
        } catch (Exception e) {
            // If releasing the display or stopping the projection throws, both references are
            // dropped regardless.
            projection = null;
            virtualDisplay = null;
        }
    }

    public void writeSampleData(int trackIndex,
                                ByteBuffer byteBuf, MediaCodec.BufferInfo bufInfo) {
        if (muxer != null)
            muxer.writeSampleData(trackIndex, byteBuf, bufInfo);
    }

    public boolean isMuxerReady() {
        return muxer.isReady();
    }

    public synchronized int addTrack(MediaFormat trackFormat) {
        return muxer.addTrack(trackFormat);
    }

    /**
     * Shares this recorder's monitor with setTimestamp and addTrack.
     */
    public synchronized long getTimestamp() {
        return timestamp;
    }

    public synchronized void setTimestamp(long time) {
        timestamp = time;
    }

    final void log(Object o) {
    }


}
