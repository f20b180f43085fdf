/*
 * Dismisses the rebate dialog when its confirm button is clicked; nothing is reported to any
 * caller.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class RebateUserIdSureListener implements View.OnClickListener {
    final RebateUserIdDialog dialog;

    RebateUserIdSureListener(RebateUserIdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
