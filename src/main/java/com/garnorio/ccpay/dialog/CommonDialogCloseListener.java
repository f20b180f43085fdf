package com.garnorio.ccpay.dialog;

import android.view.View;

/** The close button: tells the close listener, and dismisses when set to, or when there is no listener. */
class CommonDialogCloseListener implements View.OnClickListener {
    final CommonDialog dialog;

    CommonDialogCloseListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.closeListener != null) {
            dialog.closeListener.onClick(v);
        }
        // With closeOnly set the dialog closes after the listener; otherwise a set listener keeps
        // it open.
        if (dialog.closeOnly || dialog.closeListener == null) {
            dialog.dismiss();
        }
    }
}
