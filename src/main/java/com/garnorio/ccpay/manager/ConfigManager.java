/*
 * Process-wide ListenerList instance; it adds nothing beyond the lazily created shared instance.
 */
package com.garnorio.ccpay.manager;

import com.garnorio.ccpay.listener.ListenerList;

public class ConfigManager extends ListenerList {
	private static ConfigManager instance = null;
	
	public static ConfigManager getInstance() {
		synchronized (ConfigManager.class) {
			if (instance == null) {
				instance = new ConfigManager();
			}
		}
		return instance;
	}


}
