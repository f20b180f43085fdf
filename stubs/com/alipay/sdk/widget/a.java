package com.alipay.sdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/** Stand-in for the payment SDK's loading dialog: a progress dialog with a message, shown by a() and dismissed by b(). */
public class a {
    private final ProgressDialog dialog;

    public a(Activity activity, String message) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
    }

    public void a() {
        dialog.show();
    }

    public void b() {
        dialog.dismiss();
    }
}
