/*
 * Reports login success when the login-success dialog is dismissed, whether by the screenshot
 * flow, onDestroy or any other path. It uses the user captured when that dialog was shown.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

class LoginSuccessDismissListener implements DialogInterface.OnDismissListener {
    LoginSuccessDismissListener(LoginDialogManager manager, SdkLoginListener listener, SdkUser user) {
        this.manager = manager;
        this.listener = listener;
        this.user = user;
    }

    final LoginDialogManager manager;

    final SdkLoginListener listener;

    final SdkUser user;

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onLoginSuccess(user);
    }
}
