package com.garnorio.ccpay.util;

import android.media.MediaScannerConnection;
import android.util.Log;

import com.garnorio.ccpay.sdk.SDK;

/** The ccpay SDK's log, and files made known to the device's media. */
public class FileUtils {
    public static void log(String message) {
        Log.d("ccpay", message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** Has the media scanner add the file, so that other apps see it. */
    public static void scanFile(String path) {
        MediaScannerConnection.scanFile(SDK.getInstance().getApplication(), new String[] {path}, null, null);
    }
}
