/*
 * Something ActivityStack can close down when onActivityDestroy runs.
 */
package com.garnorio.ccpay.listener;

public interface Finishable {
	void finish();
}
