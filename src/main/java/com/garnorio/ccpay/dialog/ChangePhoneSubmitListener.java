package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.KeyboardUtil;

/**
 * Checks the verification code on click. Invalid input makes the field focusable again. Valid
 * input hides the keyboard and passes phone, user id and trimmed code to the dialog's submit
 * listener. It does not dismiss the dialog.
 */
class ChangePhoneSubmitListener implements View.OnClickListener {

    final ChangePhoneDialog owner;
    final EditText input;

    ChangePhoneSubmitListener(ChangePhoneDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        if (!FormUtils.validateVerificationCode(input)){
            // 获取焦点
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
        } else {
            String code = FormUtils.getTrimmedText(input);
            KeyboardUtil.hideSoftInput(owner.mContext, input);
            if (owner.submitListener != null){
                owner.submitListener.onSubmit(owner.phone, owner.accountInfo.userId, code);
            }
        }
    }

}
