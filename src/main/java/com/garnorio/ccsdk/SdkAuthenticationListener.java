package com.garnorio.ccsdk;

/** How a real-name authentication ended. */
public interface SdkAuthenticationListener {
    /**
     * user is the SDK's current user once the check has passed.
     */
    void onAuthSuccess(SdkUser user);

    /**
     * From the real-name form, message is the server's text, also shown as a toast.
     */
    void onAuthFail(String message);
}
