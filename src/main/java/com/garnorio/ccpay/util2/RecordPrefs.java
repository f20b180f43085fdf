/*
 * Reads and writes recording settings in shared preferences: whether audio is recorded, the
 * clarity preset read by BaseRecorder.loadConfig, and a photo-permission flag stored as an int.
 */
package com.garnorio.ccpay.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All keys live in the "video_record_info" preferences file, opened in private mode.
 */
public class RecordPrefs {
    /**
     * A missing key means audio is recorded.
     */
    public static boolean isVoiceEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("video_record_info", Context.MODE_PRIVATE);
        return prefs.getBoolean("isVideoRecordVoice", true);
    }

    // isVideoRecordClear
    public static String getClarity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("video_record_info", Context.MODE_PRIVATE);
        // 视频清晰度，“清晰”/“普通”
        return prefs.getString("isVideoRecordClear", "清晰");
    }

    /**
     * Stores 1 under the flag before reading it back, then compares the stored int with 1.
     */
    public static boolean hasPhotoPermission(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("video_record_info", Context.MODE_PRIVATE);
        setPhotoPermissionGranted(context);
        return prefs.getInt("isGetPhotoPermission", 0) == 1;
    }

    public static void setPhotoPermissionGranted(Context context) {
        // commit writes synchronously, and its result is not checked.
        SharedPreferences.Editor editor = context.getSharedPreferences("video_record_info", Context.MODE_PRIVATE).edit();
        editor.putInt("isGetPhotoPermission", 1);
        editor.commit();
    }
}
