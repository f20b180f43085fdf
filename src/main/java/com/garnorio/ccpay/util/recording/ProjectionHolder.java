/*
 * Static holder for one screen-capture grant and the single callback waiting for it. A recorder
 * sets its callback and opens the permission activity. requestProjection then turns the result
 * code and Intent into a MediaProjection through the system service and calls onProjection or
 * onFailed. setCallback replaces any earlier callback.
 */
package com.garnorio.ccpay.util.recording;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Handler;

import com.garnorio.ccpay.util.ReflectUtil;

public class ProjectionHolder {
    private static Object projection = null; // MediaProjection
    private static Object projectionService = null;
    /**
     * Counts lock calls minus successful unlocks, and never drops below zero.
     */
    private static int lockCount = 0;
    private static ProjectionCallback callback = null;

    /**
     * Returns whether a projection was obtained; with no callback set, the return value is the
     * only report.
     */
    public static boolean requestProjection(Context context, int resultCode, Intent data) {
        boolean success = false;
        try {
            projectionService = ReflectUtil.getSystemService(context, "MEDIA_PROJECTION_SERVICE");
            // mediaProjectionManager.getMediaProjection
            projection = projectionService
                    .getClass()
                    .getMethod("getMediaProjection", int.class,
                            Intent.class)
                    .invoke(projectionService, resultCode, data);
            success = projection != null;
            // Since SDK 34 a projection makes no display until it has a callback of its own.
            if (success)
                ((MediaProjection) projection).registerCallback(new MediaProjection.Callback() {
                }, new Handler(context.getMainLooper()));
            if (callback != null) {
                if (success) {
                    callback.onProjection(projection);
                } else {
                    callback.onFailed();
                }
            }
        } catch (Exception e) {
            // Any exception here, from the service lookup onward, is reported as onFailed.
            notifyFailed();
        }
        return success;
    }

    public static void notifyFailed() {
        if (callback != null)
            callback.onFailed();
    }

    public static void setCallback(ProjectionCallback pCb) {
        callback = pCb;
    }

    public static void lock() {
        synchronized (ProjectionHolder.class) {
            lockCount++;
        }
    }

    /**
     * Returns false without changing the count when it is already zero. Example: one lock followed
     * by two unlocks gives true, then false.
     */
    public static boolean unlock() {
        boolean can = true;
        synchronized (ProjectionHolder.class) {
            if (lockCount == 0)
                can = false;
            else {
                lockCount--;
            }
        }
        return can;
    }

}
