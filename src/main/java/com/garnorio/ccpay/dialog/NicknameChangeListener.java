/*
 * Receives the trimmed new nickname once NicknameSubmitListener accepts it.
 */
package com.garnorio.ccpay.dialog;

public interface NicknameChangeListener {

	public abstract void onNicknameChanged(String newName);

}
