package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * Handles the password-reset dialog. Both outcomes go back to an earlier step instead of finishing
 * the login.
 */
class VerifyCallback implements ResetPwdListener {
    VerifyCallback(LoginDialogManager manager, Context context, String phone, String phonePwd, SdkLoginListener listener, String token) {
        this.manager = manager;
        this.context = context;
        this.phone = phone;
        this.phonePwd = phonePwd;
        this.listener = listener;
        this.token = token;
    }

    final LoginDialogManager manager;

    final Context context;

    final String phone;

    final String phonePwd;

    final SdkLoginListener listener;

    final String token;

    @Override
    public void onPwdChanged() {
        manager.dismissVerifyDialog();
        manager.showLoginDialog(context, phone, phonePwd, listener);
    }

    @Override
    public void onCancel() {
        manager.dismissVerifyDialog();
        // The token goes into the confirm dialog's "you" argument and uses the two-callback flow,
        // with no sms flag.
        manager.showConfirmDialog(context, phone, phonePwd, token, listener);
    }
}
