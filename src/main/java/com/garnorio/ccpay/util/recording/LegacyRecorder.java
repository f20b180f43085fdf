/*
 * Records the screen with MediaRecorder on API 21. startRecord creates the recorder and opens the
 * permission activity. When ProjectionHolder delivers a projection, LegacyProjectionCallback
 * stores it and later runs LegacyStartTask, which calls prepareRecorder and startRecording on the
 * UI handler. stopRecord releases everything and reports onStopped on the calling thread.
 */
package com.garnorio.ccpay.util.recording;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Surface;

import com.garnorio.ccpay.app.RequestSRCPerActivity;
import com.garnorio.ccpay.util.ReflectUtil;

import java.lang.reflect.Method;

/**
 * SDK 21-->5.x 从SRC Activity获取授权,使用MediaRecorder录制
 *
 */
public class LegacyRecorder extends BaseRecorder {
    /**
     * The MediaProjection that LegacyProjectionCallback sets.
     */
    Object projection = null; /* MediaProjection */
    private Object virtualDisplay = null;/* VirtualDisplay */
    /**
     * Created in startRecord but configured only once the projection arrives; null after release.
     */
    private Object mediaRecorder;/* MediaRecorder */
    private int dpi;

    public LegacyRecorder(Context context, android.os.Handler ui, RecorderListener listener) {
        super(context, ui, listener);
    }

    @Override
    public void startRecord(int pWidth, int pHeight, int pDpi, String outPath) {
        height = pHeight;
        width = pWidth;
        outputPath = outPath;
        dpi = pDpi;
        loadConfig();

        mediaRecorder = new MediaRecorder();

        // The lock is taken and this recorder's callback registered before the permission screen
        // opens, so the result finds the callback. The new-task flag is needed because mContext
        // need not be an Activity.
        ProjectionHolder.lock();
        ProjectionHolder.setCallback(new LegacyProjectionCallback(this));
        log("startActivity RequestSCR");
        Intent i = new Intent(mContext, RequestSRCPerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }

    @Override
    public void stopRecord() {
        // Runs release and the callback on the caller's thread, whereas CodecRecorder posts both.
        release();
        if (listener != null)
            listener.onStopped();
    }

    /**
     * Configures MediaRecorder in the order its state machine requires: sources first, then output
     * format, then encoders, size, file and bit rate, then prepare, and only then getSurface. That
     * surface feeds a virtual display that mirrors the screen at the capped size. Any exception
     * gives false, including a null mediaRecorder, since the first reflective call then throws.
     */
    final boolean prepareRecorder()
    {
        boolean isOk = true;
        if (mediaRecorder == null) {
            log("mRecorder is null");
        }
        try {
            mediaRecorder.getClass().getMethod("reset")
                    .invoke(mediaRecorder);

            // The audio source and audio encoder are set only together, both gated on
            // audioEnabled, so a silent recording has no audio track.
            if (audioEnabled)
                mediaRecorder
                        .getClass()
                        .getMethod("setAudioSource",
                                int.class)
                        .invoke(mediaRecorder,
                                1 /* MediaRecorder.AudioSource.MIC */);

            // SURFACE makes the recorder take its frames from getSurface rather than from a
            // camera.
            int videoSource = Integer.parseInt(ReflectUtil.getStaticField(
                    "android.media.MediaRecorder$VideoSource",
                    "SURFACE").toString());

            mediaRecorder
                    .getClass()
                    .getMethod("setVideoSource", int.class)
                    .invoke(mediaRecorder, videoSource);

            mediaRecorder
                    .getClass()
                    .getMethod("setOutputFormat",
                            int.class)
                    .invoke(mediaRecorder,
                            2 /* MediaRecorder.OutputFormat.MPEG_4 */);

            // Fixed at 12 frames per second, whatever the clarity setting.
            mediaRecorder
                    .getClass()
                    .getMethod("setVideoFrameRate",
                            int.class)
                    .invoke(mediaRecorder, 12);

            if (audioEnabled) {
                mediaRecorder
                        .getClass()
                        .getMethod("setAudioEncoder",
                                int.class)
                        .invoke(mediaRecorder, 0/* MediaRecorder.AudioEncoder.DEFAULT */);
            }

            mediaRecorder
                    .getClass()
                    .getMethod("setVideoEncoder",
                            int.class)
                    .invoke(mediaRecorder,
                            2 /* MediaRecorder.VideoEncoder.H264 */);

            mediaRecorder
                    .getClass()
                    .getMethod("setVideoSize", int.class,
                            int.class).invoke(mediaRecorder, width, height);
            mediaRecorder
                    .getClass()
                    .getMethod("setOutputFile", String.class)
                    .invoke(mediaRecorder, outputPath);
            mediaRecorder
            .getClass()
            .getMethod("setVideoEncodingBitRate", int.class)
            .invoke(mediaRecorder, bitRate);
            // prepare must follow setOutputFile and come before getSurface, whose surface is valid
            // only once the recorder is prepared.
            mediaRecorder
                    .getClass()
                    .getMethod("prepare").invoke(mediaRecorder);

            Surface surface = (Surface) mediaRecorder.getClass()
                    .getMethod("getSurface").invoke(mediaRecorder);
            Class cls = Class.forName("android.hardware.display.VirtualDisplay$Callback");
            Method method = projection.getClass()
                    .getMethod("createVirtualDisplay",
                            String.class,
                            int.class,
                            int.class,
                            int.class,
                            int.class,
                            Surface.class,
                            cls,
                            Handler.class);
            int flag = Integer.parseInt(
                    ReflectUtil.getStaticField("android.hardware.display.DisplayManager",
                            "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR")
                            .toString());
            virtualDisplay = method.invoke(projection,
                    LegacyRecorder.class.getName(),
                    width,
                    height,
                    dpi,
                    flag,
                    surface,
                    null,
                    null);

        } catch (Exception e) {
            e.printStackTrace();
            log(e.getMessage());
            isOk = false;
        }

        return isOk;
    }

    /**
     * LegacyStartTask calls this only after prepareRecorder has returned true.
     */
    public void startRecording() {
        try {
            mediaRecorder.getClass().getMethod("start")
                    .invoke(mediaRecorder);
        } catch (Exception e) {
        }
    }

    /**
     * The order is display, recorder, then projection. If stop throws (for example when nothing
     * was recorded), the recorder is released and the projection stopped all the same.
     */
    private void release() {
        try {
            if (virtualDisplay != null) {
                virtualDisplay.getClass()
                        .getMethod("release")
                        .invoke(virtualDisplay);
                virtualDisplay = null;
            }

            if (mediaRecorder != null) {
                try {
                    mediaRecorder
                            .getClass()
                            .getMethod("stop").invoke(mediaRecorder);
                } catch (Exception e) {
                }
                mediaRecorder
                        .getClass()
                        .getMethod("release").invoke(mediaRecorder);
                mediaRecorder = null;
            }

            if (projection != null) {
                projection.getClass()
                        .getMethod("stop")
                        .invoke(projection);
                projection = null;
            }
        } catch (Exception e) {
            // If any release step throws, all three references are cleared, so a later release
            // skips them.
            projection = null;
            mediaRecorder = null;
            virtualDisplay = null;
        }
    }

    public void log(Object o) {
    }

}
