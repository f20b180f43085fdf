/*
 * Checks the SMS code on submit and, if it is valid, hides the keyboard and hands the code to the
 * dialog's listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.KeyboardUtil;

class UpdatePhoneSubmitListener implements View.OnClickListener {
    final UpdatePhoneDialog dialog;
    final EditText input;

    UpdatePhoneSubmitListener(UpdatePhoneDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {

        // 检查验证码
        if (!FormUtils.validateVerificationCode(input)) {
            // A failed check makes the field focusable and stops here, so nothing is reported.
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            return;
        }

        // Unlike the phone-number forms, the code is passed untrimmed.
        String verifyCode = input.getText().toString();
        KeyboardUtil.hideSoftInput(dialog.mContext, input);
        if (dialog.listener != null) {
            dialog.listener.onVerifyCode(verifyCode);
        }
    }
}
