/*
 * On the confirm click, checks the phone and code fields, hides the keyboard, and passes both
 * trimmed values to the dialog's bind listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.KeyboardUtil;

/** 手机号绑定 确定领取监听 */
class BindPhoneSureListener implements View.OnClickListener {

	final EditText etPhone;
	final EditText etSecurity;
	final BindPhoneDialog dialog;

	BindPhoneSureListener(BindPhoneDialog dialog, EditText etPhone, EditText etSecurity) {
		this.dialog = dialog;
		this.etPhone = etPhone;
		this.etSecurity = etSecurity;
	}

	@Override
	public void onClick(View v) {
		String phone = FormUtils.getTrimmedText(etPhone);
		// The phone is checked first, and a failed check returns here, so the code field is never
		// checked while the phone is bad.
		if (!FormUtils.validatePhoneNumber(etPhone)) {
			etPhone.setFocusable(true);
			etPhone.setFocusableInTouchMode(true);
			return;
		}
		// Either failure makes the field that failed focusable again.
		if (!FormUtils.validateVerificationCode(etSecurity)) {
			etSecurity.setFocusable(true);
			etSecurity.setFocusableInTouchMode(true);
			return;
		}
		String code = FormUtils.getTrimmedText(etSecurity);
		KeyboardUtil.hideSoftInput(dialog.mContext, etPhone);
		// The listener is null once the dialog has been dismissed.
		if (dialog.listener != null) {
			dialog.listener.onBindPhone(phone, code);
		}
	}

}
