/*
 * Singleton that keeps MediaListener objects in insertion order and passes each dispatched batch
 * of MediaItem objects to all of them.
 */
package com.garnorio.ccpay.listener;

import com.garnorio.ccpay.bean.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class MediaManager {

    protected static MediaManager instance = null;
	
	private List listeners;
	
	public static MediaManager getInstance() {
		synchronized (MediaManager.class) {
			if (instance == null) {
				instance = new MediaManager();
			}    
		}
		return instance;
	}
	
	protected MediaManager() {
		listeners = new ArrayList();
	}
	
	/**
	 * @see MediaListener
	 */
	public void addListener(MediaListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(MediaListener listener) {
		listeners.remove(listener);
	}
	
	public void dispatch(MediaItem... arr) {
		// Size is re-read each pass, so a listener added during dispatch is also called; each
		// failure is printed and the loop goes on.
		for (int i=0; i<listeners.size(); i++) {
			try {
				((MediaListener)listeners.get(i)).dispatch(arr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
