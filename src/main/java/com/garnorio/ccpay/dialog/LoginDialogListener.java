package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

/** What the user does in the login dialog; onDismiss means the user closed it. */
public interface LoginDialogListener extends DialogInterface.OnDismissListener {
    void onRetryLogin();

    void onAutoLogin();

    void onAccountLogin(String account, String password);

    void onSmsLogin();
}
