/*
 * Handles the notice dialog's close button: a close listener set on the dialog takes over the
 * click, otherwise the dialog dismisses itself.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    CloseClickListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    final NoticeDialog dialog;

    @Override
    public void onClick(View v) {
        if (dialog.closeListener != null) {
            dialog.closeListener.onClick(v);
        } else {
            dialog.dismiss();
        }
    }
}
