/*
 * Handles the order check button: with enough balance it asks the listener to proceed without
 * dismissing, and otherwise it just closes the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class CcpayCheckClickListener implements View.OnClickListener {
    final CcpayCheckDialog dialog;
    final boolean hasBalance;

    CcpayCheckClickListener(CcpayCheckDialog dialog, boolean hasBalance) {
        this.dialog = dialog;
        this.hasBalance = hasBalance;
    }

    @Override
    public void onClick(View v) {
        // hasBalance is fixed when the view is built and is not checked again on click.
        if (hasBalance) {
            // 余额充足
            if (dialog.listener != null) {
                dialog.listener.onRecharge();
            }
        } else {
            dialog.dismiss();
        }

    }
}
