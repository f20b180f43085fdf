/*
 * Each click flips the no-again view's selected state, which the sure click later reads to decide
 * whether to save the choice.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class WelfareHideNoticeClickListener implements View.OnClickListener {
    final WelfareHideDialog dialog;

    WelfareHideNoticeClickListener(WelfareHideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.noAgainView.setSelected(!dialog.noAgainView.isSelected());
    }
}
