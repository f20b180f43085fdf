/*
 * Receives the old password as typed and the trimmed new password after validation.
 */
package com.garnorio.ccpay.dialog;

public interface PasswordChangeListener {

	public abstract void onPasswordChanged(String oldPassword, String newPassword);

}
