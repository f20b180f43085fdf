package com.garnorio.ccpay.dialog;

import com.garnorio.ccsdk.SdkLoginListener;

/** A login with account and password, which the user may leave to log in with another account. */
public interface PhoneLoginListener extends SdkLoginListener {
    /**
     * Not a failure: the user chose to log in with another account.
     */
    void onLoginRetry();
}
