/*
 * Called by PauseManager each time it broadcasts a pause event.
 */
package com.garnorio.ccpay.listener;

public interface PauseListener {
    public void onPause();
}
