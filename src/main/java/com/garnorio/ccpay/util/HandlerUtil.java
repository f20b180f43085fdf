package com.garnorio.ccpay.util;

import android.os.Handler;

/** Posts to a handler that may be null (then nothing happens). */
public class HandlerUtil {
    public static void post(Handler handler, Runnable task) {
        postDelayed(handler, task, 0);
    }

    public static void postDelayed(Handler handler, Runnable task, long delay) {
        if (handler != null) {
            handler.postDelayed(task, delay);
        }
    }

    public static void sendEmptyMessageDelayed(Handler handler, int what, long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }
}
