/*
 * Dismisses the hide dialog without calling onFWHide or saving the no-again choice.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class WelfareHideCloseListener implements View.OnClickListener {
    final WelfareHideDialog dialog;

    WelfareHideCloseListener(WelfareHideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
