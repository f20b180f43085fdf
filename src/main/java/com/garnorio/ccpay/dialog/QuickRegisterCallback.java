/*
 * Handles each account poll for AutoRegisterDialog. Success hands the account to the listener. An
 * error with the "10105==" prefix ends the flow with the rest of the message, and any other error
 * schedules another poll.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.bean.UserAccountBean;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccsdk.SdkUser;

class QuickRegisterCallback extends AbstractCallback {

	final AutoRegisterDialog owner;

	QuickRegisterCallback(AutoRegisterDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		super.onSuccess(obj);
		if (owner.listener != null) {
			ApiResult session = (ApiResult) obj;
			// session.second is cast to both SdkUser and UserAccountBean, so the result must be of
			// a type that is both; after dismiss the listener is null and nothing is reported.
			owner.listener.onAccountReady((SdkUser) session.second, ((UserAccountBean) session.second).account,
					((UserAccountBean) session.second).pwd);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		super.onFailure(errorCode, errorMessage);
		if (errorMessage.startsWith("10105==")) {
			// Example: "10105==xyz" leaves "xyz" for the toast; an empty remainder falls back to
			// the default failure text.
			errorMessage = errorMessage.substring("10105==".length());
			owner.onSendFailed(owner.mPhone, errorMessage);
		} else {
			// The retry limit is checked in handleMessage, so repeated errors stop after
			// maxRetryCount.
			owner.scheduleRetry();
		}
	}

}
