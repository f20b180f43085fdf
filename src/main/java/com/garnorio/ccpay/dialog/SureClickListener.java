/*
 * Handles the notice dialog's confirm button: a sure listener set on the dialog takes over the
 * click, otherwise the dialog dismisses itself.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class SureClickListener implements View.OnClickListener {
    SureClickListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    final NoticeDialog dialog;

    @Override
    public void onClick(View v) {
        if (dialog.sureListener != null) {
            dialog.sureListener.onClick(v);
        } else {
            dialog.dismiss();
        }
    }
}
