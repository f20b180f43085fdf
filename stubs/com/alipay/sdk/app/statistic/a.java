package com.alipay.sdk.app.statistic;

import android.util.Log;

/** Stand-in for the payment SDK's error statistics: each event (kind, name, detail) goes to the log. */
public final class a {
    public static void a(String kind, String name, String detail) {
        Log.w("statistic", kind + " " + name + " " + detail);
    }
}
