/*
 * Singleton that opens the bind-phone dialog and submits the entered number and code with
 * UpdatePhoneRequest behind a wait dialog. It closes the dialog again when PhoneBindCallback
 * reports either result. Only the most recently opened dialog is tracked.
 */
package com.garnorio.ccpay.j.phonebind;

import android.content.Context;

import com.garnorio.ccpay.callback.OnBindPhoneListener;
import com.garnorio.ccpay.dialog.BindPhoneDialog;
import com.garnorio.ccpay.dialog.LoginDialogManager;
import com.garnorio.ccpay.net.request.UpdatePhoneRequest;
import com.garnorio.ccpay.sdk.R;

/**
 * 手机绑定管理器
 */
public class PhoneBindManager {
    private BindPhoneDialog phoneDialog;

    private static volatile PhoneBindManager instance;

    public static PhoneBindManager getInstance() {
        if (instance == null) {
            synchronized (PhoneBindManager.class) {
                if (instance == null) {
                    instance = new PhoneBindManager();
                }
            }
        }
        return instance;
    }

    private PhoneBindManager() {
    }

    public void showPhoneBindDialog(Context context, OnBindPhoneListener listener) {
        phoneDialog = new BindPhoneDialog(context);
        phoneDialog.setListener(new PhoneBindDialogListener(this, context, listener));
        phoneDialog.show();
    }

    final void submitPhoneBind(Context context, String userId, String token, String phoneNumber, String verifyCode, OnBindPhoneListener listener) {
        // The wait dialog opened here is closed by PhoneBindCallback.onFinish.
        LoginDialogManager.getInstance().showWaitDialog(context, context.getResources().getString(R.string.lion_dlg_commit_ing), false);
        new UpdatePhoneRequest(context, userId, token, phoneNumber, verifyCode, new PhoneBindCallback(this, phoneNumber, context, listener, verifyCode)).execute();
    }

    final void dismissPhoneBindDialog() {
        if (phoneDialog != null) {
            // The listener is detached before dismissing so the closing dialog triggers no further
            // bind. The field is nulled so repeat calls do nothing.
            phoneDialog.setListener(null);
            phoneDialog.dismiss();
            phoneDialog = null;
        }
    }
}
