/*
 * Connects the confirm dialog to the next login step held by LoginDialogManager. It keeps the
 * original phone, password and SDK listener. Either outcome first closes the confirm dialog. A
 * pick then opens verification, while a cancel reopens the login dialog with the same phone and
 * password.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

class AccountPickCallback implements AccountPickListener {
    AccountPickCallback(LoginDialogManager manager, Context context, String phonePwd, SdkLoginListener listener, String phone) {
        this.manager = manager;
        this.context = context;
        this.phonePwd = phonePwd;
        this.listener = listener;
        this.phone = phone;
    }

    final LoginDialogManager manager;
    final Context context;
    final String phonePwd;
    final SdkLoginListener listener;
    final String phone;

    @Override
    public void onAccountPicked(String account, String phone, String code) {
        // The picked account, not the stored phone, is passed on to verification.
        manager.dismissConfirmDialog();
        manager.showVerifyDialog(context, account, phonePwd, phone, code, listener);
    }

    @Override
    public void onCancel() {
        manager.dismissConfirmDialog();
        manager.showLoginDialog(context, phone, phonePwd, listener);
    }
}
