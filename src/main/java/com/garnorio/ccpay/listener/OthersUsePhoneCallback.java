package com.garnorio.ccpay.listener;

/** The choices offered when a phone is bound to another account. */
public interface OthersUsePhoneCallback {
    void onFindPwdClick();

    void onSwitchAccountClick();
}
