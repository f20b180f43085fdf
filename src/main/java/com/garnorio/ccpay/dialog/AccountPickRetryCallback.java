/*
 * Handles the confirm dialog's result with a cancel path fixed by the sms flag at construction. A
 * pick closes the confirm dialog and opens verification with the picked account. A cancel always
 * closes the confirm dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

class AccountPickRetryCallback implements AccountPickListener {
    AccountPickRetryCallback(LoginDialogManager manager, Context context, String phonePwd, SdkLoginListener listener, boolean sms, String phone) {
        this.manager = manager;
        this.context = context;
        this.phonePwd = phonePwd;
        this.listener = listener;
        this.sms = sms;
        this.phone = phone;
    }

    final LoginDialogManager manager;
    final Context context;
    final String phonePwd;
    final SdkLoginListener listener;
    final boolean sms;
    final String phone;

    @Override
    public void onAccountPicked(String account, String phone, String code) {
        manager.dismissConfirmDialog();
        manager.showVerifyDialog(context, account, phonePwd, phone, code, listener);
    }

    @Override
    public void onCancel() {
        manager.dismissConfirmDialog();
        // When sms is false, cancelling leaves no login dialog opened by this callback.
        if (sms) {
            manager.showLoginDialog(context, phone, phonePwd, listener);
        }
    }
}
