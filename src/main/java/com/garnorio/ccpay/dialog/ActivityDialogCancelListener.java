/*
 * Tells the dialog's DialogDismissListener when the activity notice is cancelled, so callers get
 * the same signal as a button close.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

class ActivityDialogCancelListener implements DialogInterface.OnCancelListener {
    final ActivityDialog dialog;

    ActivityDialogCancelListener(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.listener != null) {
            dialog.listener.onDialogDismiss();
        }
    }
}
