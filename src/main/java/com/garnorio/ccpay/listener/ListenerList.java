/*
 * Base for the shared managers: holds an ordered list of listeners, admits each equal listener
 * once, and prunes null entries whenever it scans for a match. Adding and removing lock on the
 * instance, while the subclasses shown read the list directly when broadcasting.
 */
package com.garnorio.ccpay.listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ListenerList {
    protected List listeners;
    protected HashMap cache;
    
	public ListenerList() {
		this.listeners = new ArrayList();
		this.cache = new HashMap();
	}
	
	protected synchronized boolean containsListener(List listenerList, Object listener) {
		for (Iterator iterator = listenerList.iterator(); iterator.hasNext();) {
			Object entry = iterator.next();
			if (entry == null) {
				// Null entries met during the scan are dropped as a side effect.
				iterator.remove();;
			} else {
				if (listener.equals(entry)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	public synchronized void addListener(Object listener) {
	    if (!containsListener(listeners, listener)) {
	        listeners.add(listener);
	    }
	}
	
	public synchronized void removeListener(Object listener) {
	    removeFromList(listeners, listener);
	}
	
	protected synchronized void removeFromList(List listenerList, Object listener) {
		try {
			for (Iterator iterator  = listenerList.iterator(); iterator.hasNext();) {
				Object entry = iterator.next();
				if (entry == null) {
					iterator.remove();;
				} else {
					// Does not stop at the first match, so every equal entry goes.
					if (listener.equals(entry)) {
						iterator.remove();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
}
