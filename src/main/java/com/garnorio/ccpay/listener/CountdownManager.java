/*
 * Shared ListenerList that forwards a remaining-seconds count to every registered
 * CountdownListener in the order they were added.
 */
package com.garnorio.ccpay.listener;

// 游戏游行时间倒计时广播管理器
public class CountdownManager extends ListenerList {
    private static CountdownManager instance = null;
    
    public CountdownManager() {
    }
    
    public static CountdownManager getInstance() {
        synchronized (CountdownManager.class) {
            if (instance == null) {
                instance = new CountdownManager();
            }    
        }
        return instance;
    }
    
    public void onRemainGameTimeCountDown(int remainSeconds) {
        if (listeners != null) {
            // Size is read once, so a listener added mid-loop first hears the next tick; each
            // listener's exception is printed and the loop goes on.
            int size = listeners.size();
            for (int i=0; i<size; i++) {
                try {
                    ((CountdownListener)listeners.get(i)).onRemainGameTimeCountDown(remainSeconds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    
}
