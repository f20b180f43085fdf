/*
 * Results that Sdk passes to the game side, each a success flag plus a result string.
 */
package com.client;

public interface SdkCallback {
	void onSdkInitCallback(boolean isSuccess, String result);

	void onSdkLoginCallback(boolean isSuccess, String result);

	void onSdkPaymentCallback(boolean isSuccess, String result);

	void onSdkExitCallback(boolean isSuccess, String result);

	void onSdkLogoutCallback(boolean isSuccess, String result);
}
