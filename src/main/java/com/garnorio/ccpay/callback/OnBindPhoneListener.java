package com.garnorio.ccpay.callback;

/** How binding a phone ended, with the code that was used. */
public interface OnBindPhoneListener {
    /**
     * code is the SMS code used, whether or not binding succeeded.
     */
    void onBindResult(boolean bound, String code);
}
