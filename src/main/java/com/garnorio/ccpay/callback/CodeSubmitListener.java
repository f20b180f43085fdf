package com.garnorio.ccpay.callback;

/** Told the phone, the account it is bound to now, and the SMS code that confirms moving it. */
public interface CodeSubmitListener {
    /**
     * userId is the account the phone moves away from.
     */
    void onSubmit(String phone, int userId, String code);
}
