/*
 * Shared ListenerList that tells each registered PauseListener about a pause, in the order they
 * were added.
 */
package com.garnorio.ccpay.listener;

public class PauseManager extends ListenerList{
    private static PauseManager instance = null;
    
    public PauseManager() {
    }
    
    public static PauseManager getInstance() {
        synchronized (PauseManager.class) {
            if (instance == null) {
                instance = new PauseManager();
            }    
        }
        return instance;
    }
    
    public void onPause() {
        if (listeners != null) {
            // Size is taken once; a listener that throws is printed and skipped so the others
            // still run.
            int size = listeners.size();
            for (int i=0; i<size; i++) {
                try {
                    ((PauseListener)listeners.get(i)).onPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
