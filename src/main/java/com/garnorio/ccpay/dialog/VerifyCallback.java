/*
 * Handles the outcome of the verification dialog opened from the confirm dialog. After a password
 * change it closes that dialog and reopens the login dialog. Cancelling closes it and goes back to
 * the confirm dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

class VerifyCallback implements ResetPwdListener {
    VerifyCallback(LoginDialogManager manager, Context context, String account, String phonePwd, SdkLoginListener listener, String phone) {
        this.manager = manager;
        this.context = context;
        this.account = account;
        this.phonePwd = phonePwd;
        this.listener = listener;
        this.phone = phone;
    }

    final LoginDialogManager manager;

    final Context context;

    final String account;

    final String phonePwd;

    final SdkLoginListener listener;

    final String phone;

    @Override
    public void onPwdChanged() {
        manager.dismissVerifyDialog();
        // The account takes the place of the original phone, so the login dialog opens on the
        // account just verified.
        manager.showLoginDialog(context, account, phonePwd, listener);
    }

    @Override
    public void onCancel() {
        manager.dismissVerifyDialog();
        // The phone goes into the confirm dialog's preset phone and uses the two-callback flow,
        // with no sms flag.
        manager.showConfirmDialog(context, account, phonePwd, phone, listener);
    }
}
