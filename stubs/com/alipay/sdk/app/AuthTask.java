package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the payment SDK's auth task, which can't be had: it opens H5AuthActivity on the auth page (extra
 * "url") and waits until the page finishes, then hands back the result the page left in {@link p#a}.
 */
public class AuthTask {
    /** The lock H5AuthActivity notifies when it finishes. */
    public static final Object a = new Object();

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Shows the auth page at url and blocks until it ends (so not on the main thread); a page left unanswered is a cancel. */
    public String auth(String url) throws InterruptedException {
        synchronized (a) {
            p.a = p.a();
            activity.startActivity(new Intent(activity, H5AuthActivity.class).putExtra("url", url));
            a.wait();
            return p.a;
        }
    }
}
