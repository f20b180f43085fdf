/*
 * Takes a new phone number and an SMS code requested for it, and the submit listener validates
 * both before calling UpdatePhoneCallback. Unlike the other phone dialogs, it has no close button
 * and does not turn off cancelling here. dismiss clears the listener so that late submits report
 * nothing.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.view.SecurityCode;

public class UpdatePhoneTwoDialog extends BaseDialog {

    /**
     * 回调监听
     */
    com.garnorio.ccpay.listener.UpdatePhoneCallback listener;

    public UpdatePhoneTwoDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_update_phone_two;
    }

    public void setListener(com.garnorio.ccpay.listener.UpdatePhoneCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onInitView(View v) {
        // Clearing this flag lets the soft keyboard appear for both inputs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 输入框 输入新手机号
        EditText editPhoneNumber = (EditText) findViewById(R.id.lion_dlg_input_phone);
        // 输入框 输入验证码
        EditText editSecurity = (EditText) findViewById(R.id.lion_dlg_input_security);
        // 确定
        TextView tvSure = (TextView) findViewById(R.id.lion_dlg_tv_sure_bind);
        // 验证码
        SecurityCode codeView = (SecurityCode) findViewById(R.id.lion_dlg_get_security);
        // This ties the code request to the new-phone field, with the same action the bind-phone
        // dialog uses.
        codeView.bindPhoneInput(editPhoneNumber).setAction("v3.user.sendUpdatePhoneSms");

        FormUtils.addBlackTextColorWatcher(editPhoneNumber);
        FormUtils.addBlackTextColorWatcher(editSecurity);
        Selection.setSelection(editPhoneNumber.getEditableText(), editPhoneNumber.length());
        tvSure.setOnClickListener(new UpdatePhoneTwoSubmitListener(this, editPhoneNumber, editSecurity));
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener = null;
        }
    }
}
