package com.alipay.sdk.app;

import android.app.AlertDialog;
import android.webkit.SslErrorHandler;

/**
 * Stand-in for the payment SDK's certificate-error prompt: asks whether to go on; going on lets this and the next
 * error through, leaving ends the auth with a network error.
 */
final class e implements Runnable {
    private final H5AuthActivity.a client;
    private final SslErrorHandler handler;

    e(H5AuthActivity.a client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void run() {
        H5AuthActivity activity = h.activity(client);
        new AlertDialog.Builder(activity).setTitle("安全警告").setMessage("该页面的证书无法验证，是否继续访问？").setCancelable(false)
                .setPositiveButton("继续", (dialog, which) -> {
                    activity.d = true;
                    handler.proceed();
                })
                .setNegativeButton("退出", (dialog, which) -> {
                    handler.cancel();
                    p.a = p.a(q.NETWORK_ERROR.a(), q.NETWORK_ERROR.b(), "");
                    activity.finish();
                }).show();
    }
}
