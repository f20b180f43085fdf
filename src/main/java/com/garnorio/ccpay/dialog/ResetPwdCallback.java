/*
 * Reports the password reset result. Success shows a toast and calls onPwdChanged; failure toasts
 * the server message. The dialog is not dismissed here.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtils;

class ResetPwdCallback extends AbstractCallback {
	
	final ResetPwdDialog dialog;
	
	ResetPwdCallback(ResetPwdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object result) {
		super.onSuccess(result);
		ToastUtils.showLong(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_change_pwd_success));
		// This is null once the dialog has been dismissed; the toast still shows, but nothing is
		// called.
		if (dialog.listener != null) {
			dialog.listener.onPwdChanged();
		}
	}

	@Override
	public void onFailure(int status, String message) {
		super.onFailure(status, message);
		ToastUtils.showLong(dialog.mContext, message);
	}

}
