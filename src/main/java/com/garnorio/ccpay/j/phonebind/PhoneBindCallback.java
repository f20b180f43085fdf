/*
 * Handles the response to a phone-bind request. Both outcomes close the bind dialog first, and
 * onFinish then removes the wait dialog that submitPhoneBind opened. Success stores the number and
 * reports to the listener only when the account had no phone yet. Failure shows the server
 * message, or for code 1009 a message naming the other user.
 */
package com.garnorio.ccpay.j.phonebind;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.UserBean;
import com.garnorio.ccpay.callback.OnBindPhoneListener;
import com.garnorio.ccpay.dialog.LoginDialogManager;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机绑定请求回调
 */

class PhoneBindCallback extends AbstractCallback {

    final PhoneBindManager owner;
    /**
     * The number and code as submitted, kept so success can store the number and hand the code to
     * the listener.
     */
    final String phoneNumber;
    final Context context;
    final OnBindPhoneListener listener;

    final String verifyCode;

    PhoneBindCallback(PhoneBindManager owner, String phoneNumber, Context context, OnBindPhoneListener listener, String verifyCode) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
        this.context = context;
        this.listener = listener;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        owner.dismissPhoneBindDialog();

        // An empty stored phone means this was a first binding, so the number is saved and the
        // listener gets true and the verify code. With a phone already stored, only a verification
        // toast appears and the listener is not called.
        if (TextUtils.isEmpty(SDK.getInstance().getPhone())) {
            SDK.getInstance().updatePhone(phoneNumber);
            ToastUtils.showLong(context, R.string.lion_toast_phone_is_bind);
            // 绑定回调
            if (listener != null) {
                listener.onBindResult(true, verifyCode);
            }
        } else {
            ToastUtils.showLong(context, R.string.lion_toast_phone_verify_success);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        owner.dismissPhoneBindDialog();

        // 手机号已被其他用户绑定
        if (code == 1009) {
            try {
                // For this code, message holds JSON for a UserBean. If it does not parse, only the
                // stack trace is printed and no toast appears.
                JSONObject jo = new JSONObject(message);
                UserBean info = new UserBean(jo);
                ToastUtils.showLong(context, context.getString(R.string.lion_toast_phone_has_been_bound_others, info.userName));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(context, message);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LoginDialogManager.getInstance().dismissWaitDialog();
    }
}
