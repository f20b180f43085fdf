/*
 * Shared ListenerList that relays float window moves and auto-hide events, with their position,
 * size and side alignment, to each registered FloatWindowListener in insertion order.
 */
package com.garnorio.ccpay.listener;

public class FloatWindowManager extends ListenerList{
    private static FloatWindowManager instance = null;
    
    public static FloatWindowManager getInstance() {
        synchronized (FloatWindowManager.class) {
            if (instance == null) {
                instance = new FloatWindowManager();
            }    
        }
        return instance;
    }
    
    public void onFWLocationChanged(float x, float y, int w, int h, boolean hAlignToLeft) {
        if (listeners != null) {
            // Size is read once before the loop; a failure in one listener is printed and the
            // remaining ones are still called.
            int size = listeners.size();
            for (int i=0; i<size; i++) {
                try {
                    ((FloatWindowListener)listeners.get(i)).onFWLocationChanged(x, y, w, h, hAlignToLeft);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Same relay as the move event, except the position arrives as whole ints.
     */
    public void onAutoHide(int x, int y, int w, int h, boolean hAlignToLeft) {
        if (listeners != null) {
            int size = listeners.size();
            for (int i=0; i<size; i++) {
                try {
                    ((FloatWindowListener)listeners.get(i)).onAutoHide(x, y, w, h, hAlignToLeft);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
