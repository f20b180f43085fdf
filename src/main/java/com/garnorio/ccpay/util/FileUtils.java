package com.garnorio.ccpay.util;

import android.media.MediaScannerConnection;
import android.util.Log;

import com.garnorio.ccpay.sdk.SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The ccpay SDK's log, files deleted, files made known to the device's media, and copies of what is read into files. */
public class FileUtils {
    public static void log(String message) {
        Log.d("ccpay", message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void deleteFile(String path) {
        // The result of delete is ignored, so a missing file passes without a sign.
        new File(path).delete();
    }

    /** Has the media scanner add the file, so that other apps see it. */
    public static void scanFile(String path) {
        // Uses the application context, so the scan does not hold the caller; no path or callback
        // is heard back.
        MediaScannerConnection.scanFile(SDK.getInstance().getApplication(), new String[] {path}, null, null);
    }

    /** Copies all that the stream gives into the file, and closes the stream. */
    public static void copy(InputStream in, File file) throws IOException {
        // An existing file is truncated and overwritten.
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        // Stops at end of stream (-1); with a 4096-byte buffer, read never returns 0.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
    }
}
