package com.garnorio.ccpay.dialog;

/** The first step of a forgotten password: the account found for a phone and its SMS code, or a cancel. */
public interface AccountPickListener {
    void onAccountPicked(String account, String phone, String code);

    /**
     * Called when the user goes back without an account.
     */
    void onCancel();
}
