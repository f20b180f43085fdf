/*
 * Sends the back icon click through onBackPressed, so the reset listener receives onCancel before
 * the dialog closes.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/** 重设密码界面返回监听 */
class ResetPwdBackListener implements View.OnClickListener {

	final ResetPwdDialog dialog;
	
	ResetPwdBackListener(ResetPwdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.onBackPressed();
	}
	
}
