package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

/** What the user does in the login dialog; onDismiss means the user closed it. */
public interface LoginDialogListener extends DialogInterface.OnDismissListener {
    /**
     * Called only when the user taps the close button or presses back, not when the flow moves on
     * to another step.
     */
    void onForgotPassword();

    void onQuickRegister();

    void onAccountLogin(String account, String password);

    void onPhoneRegister();
}
