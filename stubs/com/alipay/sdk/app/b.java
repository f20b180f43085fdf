package com.alipay.sdk.app;

/** Stand-in for the payment SDK's first download handler of the auth page; it does what {@link c} does. */
final class b extends c {
    b(H5AuthActivity activity) {
        super(activity);
    }
}
