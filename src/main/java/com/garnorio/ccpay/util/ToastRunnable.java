/*
 * Runnable that shows a toast through ToastUtils.show when its Handler runs it, so
 * ToastUtils.postToastDelayed can queue a message for that Handler's thread.
 */
package com.garnorio.ccpay.util;

import android.content.Context;

final class ToastRunnable implements Runnable {
    final Context context;
    final String message;
    final int duration;

    ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    public void run() {
        ToastUtils.show(this.context, this.message, this.duration);
    }
}
