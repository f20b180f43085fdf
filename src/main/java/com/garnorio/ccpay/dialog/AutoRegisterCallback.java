/*
 * Reacts to the automatic SMS registration run by the auto-register dialog. Sending the SMS swaps
 * the register dialog for a non-cancelable wait dialog. A ready account closes the wait and
 * auto-register dialogs and finishes login. An SMS failure closes them and falls back to manual
 * phone binding with the device's number.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

class AutoRegisterCallback implements AutoRegisterListener {
    AutoRegisterCallback(LoginDialogManager manager, Context context, SdkLoginListener listener, String phone, String phonePwd) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
        this.phone = phone;
        this.phonePwd = phonePwd;
    }

    final LoginDialogManager manager;

    final Context context;

    final SdkLoginListener listener;

    final String phone;
    final String phonePwd;

    @Override
    public void onSmsSent() {
        manager.dismissRegisterDialog();
        ToastUtils.showLong(context, R.string.lion_toast_auto_register_not_phone);
        // The wait dialog opened here is closed by onAccountReady or onSmsFailed.
        manager.showWaitDialog(context, context.getString(R.string.lion_dlg_create_account_ing), false);
    }

    @Override
    public void onAccountReady(SdkUser user, String phone, String pwd) {
        manager.dismissWaitDialog();
        manager.dismissAutoRegisterDialog();
        // A non-empty password goes through the login-success dialog, whose dismiss listener
        // reports success later. With no password, the SDK listener hears success at once.
        if (!TextUtils.isEmpty(pwd)) {
            manager.showLoginSuccessDialog(context, user, phone, pwd, listener);
        } else {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onSmsFailed(String devicePhone) {
        manager.dismissWaitDialog();
        manager.dismissAutoRegisterDialog();
        // phone and phonePwd ride along only so the bind dialog's callback can return to the login
        // dialog.
        manager.showBindPhoneDialog(context, context.getString(R.string.lion_dlg_register), phone, phonePwd, devicePhone, false, listener);
    }
}
