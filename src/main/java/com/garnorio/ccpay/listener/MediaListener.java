/*
 * Receives the MediaItem array that MediaManager passes on to each listener.
 */
package com.garnorio.ccpay.listener;

import com.garnorio.ccpay.bean.MediaItem;

public interface MediaListener {
    
    public void dispatch(MediaItem... arr);
}
