/*
 * Receives the release call broadcast by ReleaseManager.
 */
package com.garnorio.ccpay.listener;

public interface ReleaseListener {
	
	public void onRelease();
}
