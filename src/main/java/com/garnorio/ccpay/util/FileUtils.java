package com.garnorio.ccpay.util;

import android.util.Log;

/** The ccpay SDK's log. */
public class FileUtils {
    public static void log(String message) {
        Log.d("ccpay", message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
