package com.garnorio.ccpay.listener;

/** The phone and SMS code the user gave to bind or verify a phone. */
public interface BindPhoneListener {
    void onBindPhone(String phone, String code);
}
