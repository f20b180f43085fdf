package com.garnorio.ccsdk;

/** Told when the ccpay SDK has logged the user out. */
public interface SdkLogoutListener {
    /**
     * Heard after the logout, with nothing passed along.
     */
    void onLoginOut();
}
