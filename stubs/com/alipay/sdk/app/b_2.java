package com.alipay.sdk.app;

/** Stand-in for the payment SDK's first download handler of the auth page; it does what {@link c} does. */
final class b_2 extends c {
    b_2(H5AuthActivity activity) {
        super(activity);
    }
}
