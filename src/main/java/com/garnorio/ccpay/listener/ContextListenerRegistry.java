/*
 * Groups ActivityDestroyListener objects by the Context they were registered under. When that
 * context is destroyed, its group is notified newest first, then the group is dropped so the map
 * no longer holds the context.
 */
package com.garnorio.ccpay.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContextListenerRegistry {
    
    private static ContextListenerRegistry instance = null;

    private HashMap contextListeners;
    
    private ContextListenerRegistry() {
        contextListeners = new HashMap();
    }
    
    public static ContextListenerRegistry getInstance() {
        synchronized (ContextListenerRegistry.class) {
            if (instance == null) {
                instance = new ContextListenerRegistry();
            }
        }
        return instance;
    }
    
    /**
     * Creates the context's list on first registration; a listener already in that list by equals
     * is not added again.
     */
    public void register(Context context, ActivityDestroyListener listener) {
        List listeners = (List)contextListeners.get(context);
        if (listeners == null) {
            listeners = new ArrayList();
            contextListeners.put(context, listeners);
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    public void destroy(Context context) {
        List listeners = (List)contextListeners.get(context);
        if (listeners != null) {
            // Runs from last to first; an exception from one listener is printed and the rest are
            // still notified.
            for (int i=listeners.size()-1; i>=0; i--) {
                try {
                    ((ActivityDestroyListener)listeners.get(i)).onActivityDestroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            listeners.clear();
        }
        contextListeners.remove(context);
    }
}
