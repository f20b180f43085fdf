package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * The highlighted button: keeps the account, only dismissing (the close button is the one that confirms).
 */
class DeleteAccountConfirmListener implements View.OnClickListener {
    final DeleteAccountDialog dialog;

    DeleteAccountConfirmListener(DeleteAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only dismisses; nothing is deleted and no listener is told.
        dialog.dismiss();
    }
}
