package com.garnorio.ccpay.util;

import android.app.ActivityManager;
import android.content.Context;

/** Whether the game is what the user sees now. */
public class ForegroundUtils {
    public static boolean isForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills in this process only, so no list of running processes is needed.
        ActivityManager.getMyMemoryState(info);
        // Only IMPORTANCE_FOREGROUND counts; a merely visible app does not.
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
