/*
 * Handles a session refresh result. On success it syncs game time if the countdown is running,
 * then tells the listener. On failure it forwards only the message.
 */
package com.garnorio.ccpay.j.session;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.j.gametime.GameTimeSyncHelper;

/**
 * Session 刷新回调
 */
class SessionRefreshCallback extends AbstractCallback {

    final SessionManager owner;
    final SessionListener listener;

    SessionRefreshCallback(SessionManager owner, SessionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        GameTimeSyncHelper helper = GameTimeSyncHelper.getInstance();
        // Synced only while the countdown runs; otherwise the refresh leaves game-time reporting
        // alone.
        if (helper.isCountingDown()) {
            helper.syncGameTime();
        }

        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        if (listener != null) {
            // The error code is dropped, so listeners get only the message.
            listener.onFailure(message);
        }
    }
}
