/*
 * Singleton list of RecycleListener objects that notifies them newest first when a recycle is
 * requested.
 */
package com.garnorio.ccpay.listener;

import java.util.ArrayList;
import java.util.List;

public class RecycleManager {

	protected static RecycleManager instance = null;
	
	private List listeners;
	
	public static RecycleManager getInstance() {
		synchronized (RecycleManager.class) {
			if (instance == null) {
				instance = new RecycleManager();
			}    
		}
		
		return instance;
	}
	
	protected RecycleManager() {
		listeners = new ArrayList();
	}
	
	public void addListener(RecycleListener listener) {
		// An equal listener is stored once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(RecycleListener listener) {
		listeners.remove(listener);
	}
	
	public void onRecycle() {
		// Counting down means the latest registrant runs first; each failure is printed and the
		// rest still run.
		for (int i=listeners.size()-1; i>=0; i--) {
			try {
				((RecycleListener)listeners.get(i)).onRecycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
