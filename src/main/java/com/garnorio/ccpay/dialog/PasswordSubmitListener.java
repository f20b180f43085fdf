/*
 * Checks the three fields in order with FormUtils.validatePassword, stops at the first failure and
 * makes that field focusable. It then requires the trimmed new and confirm texts to match. On
 * success it hides the keyboard and calls the dialog's listener, without dismissing.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.KeyboardUtil;
import com.garnorio.ccpay.util.ToastUtils;

class PasswordSubmitListener implements View.OnClickListener {

	final PasswordDialog owner;
	final EditText oldInput, newInput, confirmInput;

	PasswordSubmitListener(PasswordDialog owner, EditText oldInput, EditText newInput, EditText confirmInput) {
		this.owner = owner;
		this.oldInput = oldInput;
		this.newInput = newInput;
		this.confirmInput = confirmInput;
	}

	@Override
	public void onClick(View view) {
		// The old password is not trimmed, so its spaces are sent as typed. New and confirm are
		// trimmed before comparing, so "abc123 " and "abc123" match.
		String oldPwd = oldInput.getText().toString();
		String newPwd = newInput.getText().toString().trim();
		String confirmPwd = confirmInput.getText().toString().trim();

		if (!FormUtils.validatePassword(oldInput)){
			// 获取焦点
			oldInput.setFocusable(true);
			oldInput.setFocusableInTouchMode(true);
		} else if (!FormUtils.validatePassword(newInput)){
			// 获取焦点
			newInput.setFocusable(true);
			newInput.setFocusableInTouchMode(true);
		} else if (!FormUtils.validatePassword(confirmInput)){
			// 获取焦点
			confirmInput.setFocusable(true);
			confirmInput.setFocusableInTouchMode(true);
		} else if(!newPwd.equals(confirmPwd)){
			// 两次输入的新密码不一致
			ToastUtils.showLong(owner.mContext, owner.mContext.getString(R.string.lion_toast_two_password_not_unified));
		} else {
			KeyboardUtil.hideSoftInput(owner.mContext, confirmInput);
			if (owner.listener != null) {
				owner.listener.onPasswordChanged(oldPwd, newPwd);
			}
		}
	}

}
