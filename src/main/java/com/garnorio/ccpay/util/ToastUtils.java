/*
 * Shows toasts through one shared Toast, changing its text and duration instead of making a new
 * toast each time. The show methods are synchronized on the class and share lastMessage and
 * lastShowTime, which hold back a repeat of the same text within two seconds. postToast and
 * postToastDelayed go through a Handler and ToastRunnable, so show runs on that Handler's thread.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private static String lastMessage;
    private static long lastShowTime;
    private static Toast toast;

    public ToastUtils() {
    }

    public static synchronized void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static synchronized void showShort(Context context, int msgId) {
        show(context, context.getString(msgId), Toast.LENGTH_SHORT);
    }

    public static synchronized void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static synchronized void showLong(Context context, int msgId) {
        show(context, context.getString(msgId), Toast.LENGTH_LONG);
    }

    /**
     * Null or empty messages are ignored. The first call builds the toast from the application
     * context and sets lastMessage in the same call, so lastMessage is non-null whenever toast is.
     * For example, "A" at 0 ms and "A" again at 1500 ms is dropped, while "B" at 1500 ms replaces
     * the text.
     */
    public static synchronized void show(Context context, String msg, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            if(toast != null) {
                // the same message is not shown again within two seconds
                if(lastMessage.equals(msg) && System.currentTimeMillis() - lastShowTime < 2000L) {
                    return;
                }
                toast.setText(msg);
                toast.setDuration(duration);
            } else {
                toast = Toast.makeText(context.getApplicationContext(), msg, duration);
            }

            lastMessage = msg;
            toast.show();
            // The time is recorded only for toasts actually shown, so a dropped repeat does not
            // extend the two-second window.
            lastShowTime = System.currentTimeMillis();
        }
    }

    public static void postToast(Handler handler, Context context, String msg, int duration) {
        postToastDelayed(handler, context, msg, duration, 0L);
    }

    public static void postToastDelayed(Handler handler, Context context, String msg, int duration, long delay) {
        HandlerUtil.postDelayed(handler, new ToastRunnable(context, msg, duration), delay);
    }
}
