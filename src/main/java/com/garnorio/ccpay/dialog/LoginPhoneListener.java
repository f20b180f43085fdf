/*
 * Adds loading show and hide hooks to the SDK login callbacks.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccsdk.SdkLoginListener;

public interface LoginPhoneListener extends SdkLoginListener {

	void showLoading();
	
	void hideLoading();
	
}
