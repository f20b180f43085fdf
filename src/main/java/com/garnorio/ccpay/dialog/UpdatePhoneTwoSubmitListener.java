/*
 * Validates the new number and then the SMS code on submit, and passes both trimmed to the
 * dialog's listener after hiding the keyboard.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.KeyboardUtil;

class UpdatePhoneTwoSubmitListener implements View.OnClickListener {
    final UpdatePhoneTwoDialog dialog;
    final EditText phoneInput;
    final EditText securityInput;

    UpdatePhoneTwoSubmitListener(UpdatePhoneTwoDialog dialog, EditText phoneInput, EditText securityInput) {
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.securityInput = securityInput;
    }

    @Override
    public void onClick(View v) {

        // 手机号
        if (!FormUtils.validatePhoneNumber(phoneInput)) {
            // A failed phone check stops here, so the code field is only checked once the number
            // passes.
            phoneInput.setFocusable(true);
            phoneInput.setFocusableInTouchMode(true);
            return;
        }

        // 验证码
        if (!FormUtils.validateVerificationCode(securityInput)) {
            securityInput.setFocusable(true);
            securityInput.setFocusableInTouchMode(true);
            return;
        }

        // Read only after both checks pass; trimming drops spaces around the text.
        String phoneNumber = phoneInput.getText().toString().trim();
        String verifyCode = securityInput.getText().toString().trim();
        KeyboardUtil.hideSoftInput(dialog.mContext, securityInput);
        // The listener is null once the dialog is dismissed.
        if (dialog.listener != null) {
            dialog.listener.onUpdatePhone(phoneNumber, verifyCode);
        }
    }
}
