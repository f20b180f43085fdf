/*
 * Continues quick registration after the SDK's SEND_SMS permission request. A grant opens the
 * auto-register dialog with the device's number. A denial or a cancel both close any auto-register
 * dialog and open the bind-phone dialog instead, with the same phone, password, device number and
 * listener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkLoginListener;

class SmsPermissionListener implements OnPermissionsListener {
    SmsPermissionListener(LoginDialogManager manager, Context context, String phone, String phonePwd, String devicePhone, SdkLoginListener listener) {
        this.manager = manager;
        this.context = context;
        this.phone = phone;
        this.phonePwd = phonePwd;
        this.devicePhone = devicePhone;
        this.listener = listener;
    }

    final LoginDialogManager manager;

    final Context context;

    final String phone;

    final String phonePwd;

    final String devicePhone;

    final SdkLoginListener listener;

    @Override
    public void onSuccess(int requestCode) {
        // requestCode is not checked, so any grant starts auto registration.
        manager.showAutoRegisterDialog(context, phone, phonePwd, devicePhone, listener);
    }

    @Override
    public void onFail(int requestCode) {
        manager.dismissAutoRegisterDialog();
        // false is passed as the notice flag, unlike the no-device-number path in
        // LoginDialogCallback.
        manager.showBindPhoneDialog(context, context.getString(R.string.lion_dlg_register), phone, phonePwd, devicePhone, false, listener);
    }

    @Override
    public void onCancel() {
        manager.dismissAutoRegisterDialog();
        manager.showBindPhoneDialog(context, context.getString(R.string.lion_dlg_register), phone, phonePwd, devicePhone, false, listener);
    }

    @Override
    public boolean onShowTipDialog() {
        return true;
    }

    @Override
    public String getPermissionTip() {
        return null;
    }
}
