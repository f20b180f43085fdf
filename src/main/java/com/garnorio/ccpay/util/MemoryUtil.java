package com.garnorio.ccpay.util;

import android.os.Environment;
import android.os.StatFs;

/** The external storage that videos and screenshots go to. */
public class MemoryUtil {
    /** The bytes free for the app there. */
    public static long getAvailableSize() {
        // Counts only the blocks free to apps, not the reserved ones; it needs API 18.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    public static boolean isSdcardAvailable() {
        // Only MEDIA_MOUNTED counts, so read-only storage reports unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
