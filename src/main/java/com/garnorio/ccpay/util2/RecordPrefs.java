package com.garnorio.ccpay.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All keys live in the "video_record_info" preferences file, opened in private mode (0).
 */
public class RecordPrefs {
    /**
     * Audio recording is on unless it was stored as false.
     */
    public static boolean isVoiceEnabled(Context context) {
        SharedPreferences perf = context.getSharedPreferences("video_record_info", 0);
        return perf.getBoolean("isVideoRecordVoice", true);
    }

    // isVideoRecordClear
    public static String getClarity(Context context) {
        SharedPreferences perf = context.getSharedPreferences("video_record_info", 0);
        // 视频清晰度，“清晰”/“普通”
        return perf.getString("isVideoRecordClear", "清晰");
    }

    /**
     * Writes the flag to 1 before reading it, so this always returns true.
     */
    public static boolean hasPhotoPermission(Context context) {
        SharedPreferences perf = context.getSharedPreferences("video_record_info", 0);
        setPhotoPermissionGranted(context);
        return perf.getInt("isGetPhotoPermission", 0) == 1;
    }

    /**
     * commit writes synchronously, so the read that follows in hasPhotoPermission sees the 1.
     */
    public static void setPhotoPermissionGranted(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("video_record_info", 0).edit();
        editor.putInt("isGetPhotoPermission", 1);
        editor.commit();
    }
}
