/*
 * Receives floating-window position changes and auto-hide events relayed by FloatWindowManager.
 */
package com.garnorio.ccpay.listener;

public interface FloatWindowListener {
    public void onFWLocationChanged(float x, float y, int w, int h, boolean hAlignToLeft);
    public void onAutoHide(int x, int y, int w, int h, boolean hAlignToLeft);
}
