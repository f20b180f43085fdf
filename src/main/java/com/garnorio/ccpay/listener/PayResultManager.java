/*
 * Singleton holding PayResultListener objects, but a pay result reaches only the most recently
 * added one.
 */
package com.garnorio.ccpay.listener;

import com.garnorio.ccpay.util.pay.PayResultListener;

import java.util.ArrayList;
import java.util.List;

public class PayResultManager {
	
	protected static PayResultManager instance = null;
	
	private List listeners;
	
	public static PayResultManager getInstance() {
		synchronized (PayResultManager.class) {
			if (instance == null) {
				instance = new PayResultManager();
			}    
		}
		return instance;
	}
	
	protected PayResultManager() {
		listeners = new ArrayList();
	}
	
	public void addListener(PayResultListener listener) {
		// Adding an equal listener again does not move it to the end.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	public void removeListener(PayResultListener listener) {
		listeners.remove(listener);
	}
	
	public void onPayResult(int resultType) {
		// With no listeners the result is dropped.
		if (listeners.size() <= 0) {
			return;
		}
		
		try {
			// Only the last-added listener is told; any exception it throws is swallowed without
			// output.
			PayResultListener listener = (PayResultListener) listeners.get(listeners.size()-1);
			listener.onPayResult(resultType);
		} catch (Exception e) {}
	}
	
}
