/*
 * Receives recording start and stop events from RecordManager.
 */
package com.garnorio.ccpay.listener;

public interface RecordListener {
    public void onStartRecord();
    public void onStopRecord();
}
