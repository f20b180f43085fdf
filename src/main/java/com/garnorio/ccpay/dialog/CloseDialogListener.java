/*
 * Dismisses the others-use-phone dialog when its close view is clicked, with no callback involved.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    CloseDialogListener(OthersUsePhoneDialog dialog) {
        this.dialog = dialog;
    }

    final OthersUsePhoneDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
