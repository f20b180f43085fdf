/*
 * Callbacks from AutoRegisterDialog for SMS sent or skipped, send failure, and the registered
 * account.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccsdk.SdkUser;

public interface AutoRegisterListener {
	/**
	 * 自动注册成功后的回调方法
	 */
	void onAccountReady(SdkUser user, String account, String password);
	void onSmsSent();
	void onSmsFailed(String phone);
}
