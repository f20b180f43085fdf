/*
 * Receives the outcome of a screen-capture request from ProjectionHolder; the argument is a
 * MediaProjection passed as Object.
 */
package com.garnorio.ccpay.util.recording;

public interface ProjectionCallback {
    void onProjection(Object projection); // MediaProjection

    void onFailed();
}
