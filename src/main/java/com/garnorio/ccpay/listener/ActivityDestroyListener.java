/*
 * Callback contract that ContextListenerRegistry calls when a context is destroyed.
 */
package com.garnorio.ccpay.listener;

public interface ActivityDestroyListener {
    public void onActivityDestroy();
}
