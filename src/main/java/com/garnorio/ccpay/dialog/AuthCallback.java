/*
 * Receives the result of the session request that is started after identity verification succeeds,
 * and relays it to the AuthenticationDialog's outer listener.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.j.session.SessionListener;

class AuthCallback implements SessionListener {
    final UserAuthListener listener;

    AuthCallback(UserAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // The dialog is dismissed whether or not an outer listener is set; on failure the dialog
        // stays open for another try.
        listener.dialog.dismiss();
        // 成功之后通知外界
        if (listener.dialog.authListener != null) {
            listener.dialog.authListener.onAuthSuccess(SDK.getInstance().getSdkUser());
        }
    }

    @Override
    public void onFailure(String msg) {
        if (listener.dialog.authListener != null) {
            listener.dialog.authListener.onAuthFail(msg);
        }
    }
}
