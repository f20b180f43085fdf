/*
 * Holds the state and capture settings shared by the two screen recorders and picks one of them by
 * API level. A subclass's startRecord stores the screen size and output path, then calls
 * loadConfig, which caps the size, sets the bit rate from the clarity preference and reads whether
 * audio is recorded. The subclass then starts capture, and its events reach the RecorderListener
 * given at construction.
 */
package com.garnorio.ccpay.util.recording;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.garnorio.ccpay.util2.RecordPrefs;

abstract public class BaseRecorder {

    protected Context mContext;
    protected Handler mUiHandler;
    protected String outputPath;
    protected int height;
    protected int bitRate;
    protected int width;
    protected RecorderListener listener;
    protected boolean audioEnabled = true;

    public BaseRecorder(Context context, Handler ui, RecorderListener listener) {
        mContext = context;
        this.listener = listener;
        mUiHandler = ui;
    }

    /**
     * Width and height must be set before this runs, since it clamps them in place. Example: with
     * "清晰" on a 1080x2340 portrait screen, the result is 540x960 at 2048000. Any value other than
     * the two presets keeps the screen size at 2560000.
     */
    public void loadConfig() {
        String clarity = RecordPrefs.getClarity(mContext);
        bitRate = 2560000;
        if (clarity.equals("清晰")) { //清晰
            bitRate = 2048000;
            if (height > width) {
                if (height > 960) {
                    height = 960;
                }
                if (width > 540) {
                    width = 540;
                }
            } else {
                if (height > 540) {
                    height = 540;
                }
                if (width > 960) {
                    width = 960;
                }
            }
        } else if (clarity.equals("普通")) { //普通
            bitRate = 1024000;
            if (height > width) {
                if (height > 480) {
                    height = 480;
                }
                if (width > 320) {
                    width = 320;
                }
            } else {
                if (height > 320) {
                    height = 320;
                }
                if (width > 480) {
                    width = 480;
                }
            }
        }

        audioEnabled = RecordPrefs.isVoiceEnabled(mContext);
    }

    public abstract void startRecord(int width, int height, int dpi, String outPath);

    public abstract void stopRecord();

    /**
     * API 22 and up gets CodecRecorder and API 21 gets LegacyRecorder; anything older gets null.
     */
    public static BaseRecorder create(Context context, Handler ui, RecorderListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            return new CodecRecorder(context, ui, listener);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return new LegacyRecorder(context, ui, listener);

        return null;
    }
}
