/*
 * Result of a session refresh: success, or failure with the server message.
 */
package com.garnorio.ccpay.j.session;

/**
 * Session刷新监听接口
 */
public interface SessionListener {
    void onSuccess();

    void onFailure(String errorMsg);
}
