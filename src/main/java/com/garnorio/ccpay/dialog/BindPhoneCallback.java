/*
 * Drives the bind-phone dialog opened by LoginDialogManager. Success closes that dialog and
 * reports the user when a listener is set. Cancelling closes it and reopens the login dialog with
 * the original phone and password. Loading requests map to the manager's single non-cancelable
 * wait dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

class BindPhoneCallback implements LoginPhoneListener {
    BindPhoneCallback(LoginDialogManager manager, SdkLoginListener listener, Context context, String phone, String phonePwd) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.phone = phone;
        this.phonePwd = phonePwd;
    }

    final LoginDialogManager manager;
    final SdkLoginListener listener;
    final Context context;
    final String phone;
    final String phonePwd;

    @Override
    public void onLoginSuccess(SdkUser user) {
        manager.dismissBindPhoneDialog();
        if (listener != null) {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginCancel() {
        manager.dismissBindPhoneDialog();
        // showLoginDialog reuses the quick-register settings stored on the manager by the last
        // register dialog.
        manager.showLoginDialog(context, phone, phonePwd, listener);
    }

    @Override
    public void onLoginFail(String tip) {

    }

    @Override
    public void showLoading() {
        manager.showWaitDialog(context, context.getString(R.string.lion_toast_register_ing), false);
    }

    @Override
    public void hideLoading() {
        manager.dismissWaitDialog();
    }
}
