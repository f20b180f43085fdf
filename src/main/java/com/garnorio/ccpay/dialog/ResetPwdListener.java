/*
 * Receives the outcome of the reset-password dialog: success or cancel.
 */
package com.garnorio.ccpay.dialog;

/** 修改密码监听 */
public interface ResetPwdListener {

	/** 密码修改成功 */
	void onPwdChanged();
	
	void onCancel();
	
}
