/*
 * Handles the close button of the delete-account dialog: a set confirmListener is also invoked
 * with the click, and then the dialog is dismissed.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class DeleteAccountCloseListener implements View.OnClickListener {
    final DeleteAccountDialog dialog;

    DeleteAccountCloseListener(DeleteAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(view);
        }
        dialog.dismiss();
    }
}
