package com.garnorio.ccpay.listener;

/** Told the new phone and the SMS code sent to it. */
public interface UpdatePhoneCallback {
    void onUpdatePhone(String phone, String code);
}
