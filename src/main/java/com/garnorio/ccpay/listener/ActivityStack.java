/*
 * Holds one shared list of Finishable objects and, when onActivityDestroy runs, finishes them
 * newest first and leaves the list empty.
 */
package com.garnorio.ccpay.listener;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

	private static ActivityStack instance = null;
	private static Object lock = new Object();
	
	private List listeners;
	
	private ActivityStack() {
		listeners = new ArrayList();
	}
	
	public static ActivityStack getInstance() {
		synchronized (ActivityStack.class) {
			if (instance == null) {
				instance = new ActivityStack();
			}
		}
		return instance;
	}
	
	public void addListener(Finishable  listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(Finishable listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}
	
	public void onActivityDestroy() {
		if (listeners != null) {
			// Counting down keeps the removal of entry i from shifting the entries still to visit;
			// an entry that throws stays until the clear below.
			for (int i=listeners.size()-1; i>=0; i--) {
				try {
					Finishable listener =  (Finishable)listeners.get(i);
					listener.finish();
					listeners.remove(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			listeners.clear();
		}
	}
}
