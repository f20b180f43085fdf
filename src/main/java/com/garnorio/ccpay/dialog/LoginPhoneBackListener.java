/*
 * Routes the close icon through onBackPressed, so a click also reports the login as cancelled.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/** 返回 */
class LoginPhoneBackListener implements View.OnClickListener {

	final LoginPhoneDialog dialog;
	
	LoginPhoneBackListener(LoginPhoneDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.onBackPressed();
	}
	
}
