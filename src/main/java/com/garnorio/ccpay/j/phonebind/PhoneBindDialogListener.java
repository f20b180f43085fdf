/*
 * Connects the bind-phone dialog to PhoneBindManager. When the user enters a number and code, it
 * submits the bind with the context and listener captured when the dialog was opened.
 */
package com.garnorio.ccpay.j.phonebind;

import android.content.Context;

import com.garnorio.ccpay.callback.OnBindPhoneListener;
import com.garnorio.ccpay.listener.BindPhoneListener;

/**
 * 手机绑定弹窗回调
 */
class PhoneBindDialogListener implements BindPhoneListener {

    final PhoneBindManager owner;
    final Context context;
    final OnBindPhoneListener listener;

    PhoneBindDialogListener(PhoneBindManager owner, Context context, OnBindPhoneListener listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindPhone(String phoneNumber, String verifyCode) {
        // userId and token are passed as null and reach UpdatePhoneRequest as given.
        owner.submitPhoneBind(context, null, null, phoneNumber, verifyCode, listener);
    }
}
