/*
 * Every displayImage call starts its own thread, which opens the URL and decodes the stream with
 * the options given. The bitmap is then posted to a handler on the main Looper, because views may
 * only be touched there. A failure is only logged and leaves the view as it was.
 */
package com.garnorio.ccpay.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Shows a picture from the network in an ImageView, fetched and decoded off the main thread. */
public class ImageLoaderUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BitmapFactory.Options getDefaultOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel instead of four and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    public static void displayImage(final String url, final ImageView view, final BitmapFactory.Options options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    // decodeStream returns null for data it can't decode; that null is still
                    // posted, and it clears the view's image.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.w("ImageLoaderUtil", "can't show " + url + ": " + e);
                }
            }
        }).start();
    }
}
