/*
 * On the enter-game click, validates phone, SMS code and password. Only when all three pass does
 * it start the registration request with their trimmed values.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.FormUtils;

/** 进入游戏点击监听 */
class LoginPhoneLoginListener implements View.OnClickListener {

	final EditText phoneEdit;
	final EditText securityEdit;
	final EditText pwdEdit;
	final LoginPhoneDialog dialog;

	LoginPhoneLoginListener(LoginPhoneDialog dialog, EditText phoneEdit, EditText securityEdit, EditText pwdEdit) {
		this.dialog = dialog;
		this.phoneEdit = phoneEdit;
		this.securityEdit = securityEdit;
		this.pwdEdit = pwdEdit;
	}

	@Override
	public void onClick(View view) {
		// The checks short-circuit in order, so a bad phone stops before the code and password are
		// checked.
		if (FormUtils.validatePhoneNumber(phoneEdit)
				&& FormUtils.validateVerificationCode(securityEdit)
				&& FormUtils.validatePassword(pwdEdit)) {
			String phone = FormUtils.getTrimmedText(phoneEdit);
			String securityCode = FormUtils.getTrimmedText(securityEdit);
			String password = FormUtils.getTrimmedText(pwdEdit);
			dialog.requestLogin(phone, securityCode, password);
		}
	}

}
