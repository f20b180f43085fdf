/*
 * Builds fixed subfolders under external storage for screenshots and videos, creating each level
 * along the way.
 */
package com.garnorio.ccpay.util2;

import android.os.Environment;

import java.io.File;

public class StorageDirs {
    public static final String getScreenshotPath() {
        return ensureDir(ensureDir(Environment.getExternalStorageDirectory(),
                "lionMarket"), "screenshot").getAbsolutePath();
    }


    public static final String getVideoPath() {
        return ensureDir(ensureDir(Environment.getExternalStorageDirectory()  , "lionMarket"), "video" ) . getAbsolutePath();
    }

    /**
     * Returns the child File even when mkdirs fails, so callers see only the path.
     */
    public static final File ensureDir(File parent, String next) {
        File result = new File(parent, next);
        if (!result.exists())
            result.mkdirs();
        return result;
    }
}
