/*
 * Singleton that sends a SessionRequest with the application context. The result goes through
 * SessionRefreshCallback to an optional listener.
 */
package com.garnorio.ccpay.j.session;

import android.app.Application;

import com.garnorio.ccpay.net.request.SessionRequest;
import com.garnorio.ccpay.sdk.SDK;

/**
 * 会话管理器
 */
public class SessionManager {
    private static volatile SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void refreshSession() {
        // Passing null is allowed, because SessionRefreshCallback checks the listener before
        // calling it.
        requestSession(null);
    }

    public void requestSession(SessionListener listener) {
        Application application = SDK.getInstance().getApplication();
        new SessionRequest(application, new SessionRefreshCallback(this, listener)).execute();
    }
}
