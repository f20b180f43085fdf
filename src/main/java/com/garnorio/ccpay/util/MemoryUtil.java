package com.garnorio.ccpay.util;

import android.os.Environment;

/** The device's storage. */
public class MemoryUtil {
    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
