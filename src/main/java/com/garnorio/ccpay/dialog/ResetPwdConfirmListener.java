/*
 * Checks the new password and requires the second entry to match it exactly. It then sends the
 * password with the phone and code the dialog received at construction.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.ToastUtils;

class ResetPwdConfirmListener implements View.OnClickListener {

	final EditText pwdEdit;
	final EditText confirmEdit;
	final ResetPwdDialog dialog;
	
	ResetPwdConfirmListener(ResetPwdDialog dialog, EditText pwdEdit, EditText confirmEdit) {
		this.dialog = dialog;
		this.pwdEdit = pwdEdit;
		this.confirmEdit = confirmEdit;
	}

	@Override
	public void onClick(View view) {
		if (FormUtils.validatePassword(pwdEdit)) {
			String password = FormUtils.getTrimmedText(pwdEdit);
			String confirmPassword = FormUtils.getTrimmedText(confirmEdit);
			// Both values are trimmed, so "abc " and "abc" count as a match. The confirm field is
			// never validated on its own.
			if (!password.equals(confirmPassword)) {
				ToastUtils.showShort(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_match_pwd_fail));
				return;
			}
			dialog.resetPassword(dialog.mPhone, dialog.securityCode, password);
		}
	}
	
}
