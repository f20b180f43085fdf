/*
 * Turns the register dialog's user actions into the next step of the login flow kept by
 * LoginDialogManager. Each action passes along the phone, password and SDK listener captured at
 * construction. Quick registration picks a path from the register settings, the Android version,
 * the device's stored number and whether the app is in the foreground. Forgot-password, account
 * login and phone registration each swap the register dialog for the matching next dialog.
 * onDismiss reports a cancel to the SDK listener when one is set.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.QuickRegisterInfoBean;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.AppUtils;
import com.garnorio.ccpay.util.ForegroundUtils;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccsdk.SdkLoginListener;

class LoginDialogCallback implements LoginDialogListener {
    LoginDialogCallback(LoginDialogManager manager, SdkLoginListener listener, Context context, String phone, String phonePwd, QuickRegisterInfoBean registerInfo) {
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
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onLoginCancel();
        }
    }

    @Override
    public void onForgotPassword() {
        manager.dismissRegisterDialog();
        // Uses the confirm flow without the sms flag, so cancelling there always returns to the
        // login dialog.
        manager.showConfirmDialog(context, phone, phonePwd, "", listener);
    }

    @Override
    public void onQuickRegister() {
        boolean phoneRegister;
        // With no register settings, phone registration is assumed.
        if (registerInfo == null) {
            phoneRegister = true;
        } else {
            phoneRegister = registerInfo.isPhoneRegister();
        }
        if (phoneRegister) {
            String devicePhone = AppUtils.getToken(context);
            String mobile = AppUtils.getAppInfo(context).getPhone();
            // On Android 10 (API 29) and later the flow goes straight to the phone-registration
            // tip dialog without reading the device number.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                manager.showLoginTipDialog(context, phone, phonePwd, listener);
                // The tip dialog is shown before the register dialog is dismissed.
                manager.dismissRegisterDialog();
            } else if (TextUtils.isEmpty(mobile) || "null".equals(mobile)) {
                // 本机没有手机号, 去绑定
                manager.showBindPhoneDialog(context, context.getString(R.string.lion_dlg_register), phone, phonePwd, "", true, listener);
                manager.dismissRegisterDialog();
            } else {
                // The SMS permission request only starts while the app is in the foreground;
                // otherwise a toast reports the failure and the register dialog stays open.
                if (ForegroundUtils.isForeground(context)) {
                    manager.requestSmsPermission(context, phone, phonePwd, devicePhone, listener);
                } else {
                    ToastUtils.showLong(context, context.getString(R.string.lion_toast_get_config_fail));
                }
            }
        } else {
            // Non-phone registration skips the device-number checks and passes an empty device number.
            manager.requestSmsPermission(context, phone, phonePwd, "", listener);
        }
    }

    @Override
    public void onAccountLogin(String phone, String phonePwd) {
        manager.dismissRegisterDialog();
        manager.showLoggingInDialog(context, phone, phonePwd, registerInfo, listener);
    }

    @Override
    public void onPhoneRegister() {
        manager.dismissRegisterDialog();
        manager.showLoginTipDialog(context, phone, phonePwd, listener);
    }
}
