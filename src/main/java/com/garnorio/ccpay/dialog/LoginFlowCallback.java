/*
 * Drives the phone-registration tip dialog. Success closes the tip dialog and reports the user
 * when a listener is set. Cancelling reopens the login dialog with the original phone and
 * password. Loading requests use the manager's wait dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

class LoginFlowCallback implements LoginPhoneListener {
    LoginFlowCallback(LoginDialogManager manager, SdkLoginListener listener, Context context, String phone, String phonePwd) {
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
        manager.dismissLoginTipDialog();
        if (listener != null) {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginCancel() {
        manager.bindPhoneDialog = null;
        // The login dialog uses the register settings stored on the manager.
        manager.showLoginDialog(context, phone, phonePwd, listener);
    }

    @Override
    public void onLoginFail(String tip) {

    }

    @Override
    public void showLoading() {
        // Shares the manager's single wait dialog, so a second call replaces the first.
        manager.showWaitDialog(context, context.getString(R.string.lion_toast_register_ing), false);
    }

    @Override
    public void hideLoading() {
        manager.dismissWaitDialog();
    }
}
