/*
 * Drives the dialog through one phone registration request. It shows loading at start and toasts
 * the outcome. On success it passes the returned SdkUser to the listener. On finish it hides
 * loading and clears the dialog's request reference.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccsdk.SdkUser;

/** 手机注册 */
class LoginPhoneCallback extends AbstractCallback {

	final LoginPhoneDialog dialog;
	
	LoginPhoneCallback(LoginPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (dialog.listener != null) {
			dialog.listener.showLoading();
		}
	}

	@Override
	public void onSuccess(Object result) {
		super.onSuccess(result);
		ApiResult apiResult = (ApiResult) result;
		ToastUtils.showLong(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_register_success));
		if (dialog.listener != null) {
			// The user is read from the result's second slot, and dismiss runs only when a
			// listener exists.
			dialog.listener.onLoginSuccess((SdkUser) apiResult.second);
			dialog.dismiss();
		}
	}

    @Override
    public void onFailure(int status, String message) {
        super.onFailure(status, message);
		ToastUtils.showLong(dialog.mContext, message);
    }

	@Override
	public void onFinish() {
		super.onFinish();
		if (dialog.listener != null) {
			dialog.listener.hideLoading();
		}
		// Cleared on every outcome, so the dialog no longer holds a finished request.
		dialog.loginRequest = null;
	}

}
