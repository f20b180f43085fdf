/*
 * Process-wide singleton list of Listener objects that accepts each listener once by equals and
 * lets it be removed again.
 */
package com.garnorio.ccpay.listener;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    private static ListenerRegistry instance;
    
    private List listeners;
    
    private ListenerRegistry() {
        listeners = new ArrayList();
    }

    public static ListenerRegistry getInstance() {
        synchronized (ListenerRegistry.class) {
            if (instance == null) {
                instance = new ListenerRegistry();
            }
        }
        return instance;
    }
    
    public void addListener(Listener listener) {
        // List.contains uses equals, so an equal listener already present is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
    
}
