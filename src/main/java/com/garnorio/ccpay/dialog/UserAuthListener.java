/*
 * Receives results from the verification form: success starts a session request whose result
 * AuthCallback reports, and failure goes straight to the dialog's outer listener.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.j.session.SessionManager;
import com.garnorio.ccsdk.SdkAuthenticationListener;
import com.garnorio.ccsdk.SdkUser;

class UserAuthListener implements SdkAuthenticationListener {
    final AuthenticationDialog dialog;

    UserAuthListener(AuthenticationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAuthSuccess(SdkUser sdkUser) {
        // The SdkUser given here is not passed on; AuthCallback later reports
        // SDK.getInstance().getSdkUser() instead.
        SessionManager.getInstance().requestSession(new AuthCallback(this));
    }

    @Override
    public void onAuthFail(String msg) {
        if (dialog.authListener != null) {
            dialog.authListener.onAuthFail(msg);
        }
    }
}
