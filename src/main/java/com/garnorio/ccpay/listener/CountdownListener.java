/*
 * Receives each remaining-seconds tick that CountdownManager broadcasts to its listeners.
 */
package com.garnorio.ccpay.listener;

public interface CountdownListener {
    public void onRemainGameTimeCountDown(int remainSeconds);
}
