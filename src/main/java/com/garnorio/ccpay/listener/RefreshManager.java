/*
 * Singleton list of Refreshable objects that asks them to refresh, newest first.
 */
package com.garnorio.ccpay.listener;

import java.util.ArrayList;
import java.util.List;

public class RefreshManager{

	protected static RefreshManager instance = null;
	
	private List listeners;
	
	public static RefreshManager getInstance() {
		synchronized (RefreshManager.class) {
			if (instance == null) {
				instance = new RefreshManager();
			}    
		}
		return instance;
	}
	
	protected RefreshManager() {
		listeners = new ArrayList();
	}
	
	public void addListener(Refreshable listener) {
		// Equal listeners are kept once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	public void removeListener(Refreshable listener) {
		listeners.remove(listener);
	}
	
	public void refresh() {
		if (listeners.size() <= 0) {
			return;
		}
		
		// The try wraps the whole loop, so the first exception ends it silently and the older
		// listeners are not refreshed.
		try {
			for (int i=listeners.size()-1; i>=0; i--) {
				((Refreshable)listeners.get(i)).refresh();
			}
		} catch (Exception e) {}
	}
	
}
