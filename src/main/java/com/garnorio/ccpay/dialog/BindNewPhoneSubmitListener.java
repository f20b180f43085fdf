/*
 * Validates the bind-phone form on submit and, if both fields pass, hides the keyboard and passes
 * the trimmed number and code to the dialog's listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.KeyboardUtil;

class BindNewPhoneSubmitListener implements View.OnClickListener {
    final BindNewPhoneDialog dialog;
    final EditText phoneInput;
    final EditText securityInput;

    BindNewPhoneSubmitListener(BindNewPhoneDialog dialog, EditText phoneInput, EditText securityInput) {
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.securityInput = securityInput;
    }

    @Override
    public void onClick(View v) {
        // This is read before validation but only used once both checks pass.
        String phoneNumber = FormUtils.getTrimmedText(phoneInput);

        // 手机号
        if (!FormUtils.validatePhoneNumber(phoneInput)) {
            // A failed check makes the field focusable and ends the click, so the code field is
            // only checked after the phone number passes.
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

        String verifyCode = FormUtils.getTrimmedText(securityInput);
        KeyboardUtil.hideSoftInput(dialog.mContext, phoneInput);
        // The listener is null after dismiss, so a late click sends nothing.
        if (dialog.listener != null) {
            dialog.listener.onBindPhone(phoneNumber, verifyCode);
        }
    }
}
