package com.garnorio.ccsdk;

/** How a login of the ccpay SDK ended. */
public interface SdkLoginListener {
    void onLoginSuccess(SdkUser user);

    /**
     * A cancel is kept apart from a failure and carries no message.
     */
    void onLoginCancel();

    void onLoginFail(String message);
}
