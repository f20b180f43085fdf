/*
 * Receives the recycle call broadcast by RecycleManager.
 */
package com.garnorio.ccpay.listener;

public interface RecycleListener {
	
	public void onRecycle();
}
