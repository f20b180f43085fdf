package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * Close button of ChangeRechargeAccountDialog; it only dismisses.
 */
class ChangeRechargeAccountCloseListener implements View.OnClickListener {
    final ChangeRechargeAccountDialog dialog;

    ChangeRechargeAccountCloseListener(ChangeRechargeAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing keeps the old account; the listener hears nothing.
        dialog.dismiss();
    }
}
