package com.alipay.sdk.app;

/** Stand-in for the payment SDK's page-load timeout: a page that has not finished loading ends the auth with a network error. */
final class d implements Runnable {
    private final H5AuthActivity activity;

    d(H5AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.b != null) activity.b.b();
        p.a = p.a(q.NETWORK_ERROR.a(), q.NETWORK_ERROR.b(), "");
        activity.finish();
    }
}
