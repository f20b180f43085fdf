package com.garnorio.ccpay.callback;

/** Told when a dialog has gone. */
public interface DialogDismissListener {
    /**
     * Carries no argument, so one listener cannot tell which dialog closed.
     */
    void onDialogDismiss();
}
