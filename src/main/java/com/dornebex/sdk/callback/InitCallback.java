/*
 * Init's outcome; SDKEntry calls it only after the privacy notice is agreed.
 */
package com.dornebex.sdk.callback;

public interface InitCallback {
	void onInitCallback(boolean isSuccess, String msg);
}
