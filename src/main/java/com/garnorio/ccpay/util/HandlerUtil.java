package com.garnorio.ccpay.util;

import android.os.Handler;

/** Posts to a handler that may not be there yet (the recorder's encoder thread): without one the task is dropped. */
public class HandlerUtil {
    public static void post(Handler handler, Runnable task) {
        // A zero delay still queues the task behind what is waiting, and it never runs inline.
        postDelayed(handler, task, 0L);
    }

    public static void postDelayed(Handler handler, Runnable task, long delay) {
        if (handler != null) handler.postDelayed(task, delay);
    }

    public static void sendEmptyMessageDelayed(Handler handler, int what, long delay) {
        if (handler != null) handler.sendEmptyMessageDelayed(what, delay);
    }

    /** Drops every task and message still waiting on the handler. */
    public static void removeAll(Handler handler) {
        // The null token is what makes this match every task and message.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
