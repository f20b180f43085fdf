/*
 * Receives the result of the account login started by the logging-in dialog. Success closes that
 * dialog and reports the user when a listener is set. Failure and retry both close it and reopen
 * the register dialog with the same phone, password and register settings.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.bean.QuickRegisterInfoBean;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

class PhoneLoginCallback implements PhoneLoginListener {
    PhoneLoginCallback(LoginDialogManager manager, SdkLoginListener listener, Context context, String phone, String phonePwd, QuickRegisterInfoBean registerInfo) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.phone = phone;
        this.phonePwd = phonePwd;
        this.registerInfo = registerInfo;
    }

    final LoginDialogManager manager;

    final SdkLoginListener listener;

    final Context context;

    final String phone;

    final String phonePwd;

    final QuickRegisterInfoBean registerInfo;

    @Override
    public void onLoginSuccess(SdkUser user) {
        manager.dismissLoggingInDialog();
        if (listener != null) {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLoginFail(String tip) {
        manager.dismissLoggingInDialog();
        // Passing registerInfo explicitly also stores it again as the manager's current settings.
        manager.showRegisterDialog(context, phone, phonePwd, registerInfo, listener);
    }

    @Override
    public void onLoginRetry() {
        manager.dismissLoggingInDialog();
        manager.showRegisterDialog(context, phone, phonePwd, registerInfo, listener);
    }
}
