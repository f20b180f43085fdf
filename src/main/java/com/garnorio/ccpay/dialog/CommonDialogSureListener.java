package com.garnorio.ccpay.dialog;

import android.view.View;

/** The sure button: tells the sure listener, and dismisses when set to, or when there is no listener. */
class CommonDialogSureListener implements View.OnClickListener {
    final CommonDialog dialog;

    CommonDialogSureListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.sureListener != null) {
            dialog.sureListener.onClick(v);
        }
        // The listener runs before any dismiss, so it still sees the dialog open.
        if (dialog.closeOnly || dialog.sureListener == null) {
            dialog.dismiss();
        }
    }
}
