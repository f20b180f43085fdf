/*
 * Singleton list of ReleaseListener objects that notifies them newest first on release.
 */
package com.garnorio.ccpay.listener;

import java.util.ArrayList;
import java.util.List;

public class ReleaseManager {

	protected static ReleaseManager instance = null;
	
	private List listeners;
	
	public static ReleaseManager getInstance() {
		synchronized (ReleaseManager.class) {
			if (instance == null) {
				instance = new ReleaseManager();
			}    
		}
		
		return instance;
	}
	
	protected ReleaseManager() {
		listeners = new ArrayList();
	}
	
	public void addListener(ReleaseListener listener) {
		// Equal listeners are stored once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(ReleaseListener listener) {
		listeners.remove(listener);
	}
	
	public void onRelease() {
		// Runs from the last index down; a listener that throws is printed and the earlier ones
		// are still released.
		for (int i=listeners.size()-1; i>=0; i--) {
			try {
				((ReleaseListener)listeners.get(i)).onRelease();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
