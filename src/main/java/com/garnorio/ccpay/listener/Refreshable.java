/*
 * Implemented by objects that RefreshManager calls when a refresh is broadcast.
 */
package com.garnorio.ccpay.listener;

public interface Refreshable {

	public void refresh();
	
}
