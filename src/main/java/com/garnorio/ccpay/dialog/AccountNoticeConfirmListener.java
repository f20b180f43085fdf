/*
 * Handles the confirm button of LoginSuccessDialog: a set confirmListener takes the click instead
 * of the default, which only dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class AccountNoticeConfirmListener implements View.OnClickListener {
    final LoginSuccessDialog dialog;

    AccountNoticeConfirmListener(LoginSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(view);
        } else {
            dialog.dismiss();
        }
    }
}
