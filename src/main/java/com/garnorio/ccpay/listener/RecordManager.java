/*
 * Singleton list of RecordListener objects that relays recording start and stop events to each in
 * insertion order. A failure in one listener is printed and does not stop the others.
 */
package com.garnorio.ccpay.listener;

import java.util.ArrayList;
import java.util.List;

public class RecordManager {
    private static RecordManager instance = null;
    private List listeners;
    
    public static RecordManager getInstance() {
        synchronized (RecordManager.class) {
            if (instance == null) {
                instance = new RecordManager();
            }
        }
        return instance;
    }
    
    private RecordManager() {
        listeners = new ArrayList();
    }
    
    public void addListener(RecordListener listener) {
        // Equal listeners are kept once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    public void removeListener(RecordListener listener) {
        listeners.remove(listener);
    }
    
    public void onStartRecord() {
        // Size is checked on every pass, so a listener added mid-broadcast is also called.
        for (int i = 0; i < listeners.size(); i++) {
            try {
                ((RecordListener)listeners.get(i)).onStartRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public void onStopRecord() {
        // Same per-listener isolation as the start event.
        for (int i = 0; i < listeners.size(); i++) {
            try {
                ((RecordListener)listeners.get(i)).onStopRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
