/*
 * Handles the confirm button of ChangeRechargeAccountDialog: it checks the typed account, closes
 * the dialog, then hands the trimmed text to the dialog's listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.KeyboardUtil;

class ChangeRechargeAccountClickListener implements View.OnClickListener {
    final ChangeRechargeAccountDialog dialog;
    final EditText input;

    ChangeRechargeAccountClickListener(ChangeRechargeAccountDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // A short account is refused with a toast and the dialog stays open.
        if (!FormUtils.validateAccount(input)) {
            return;
        }
        KeyboardUtil.hideSoftInput(dialog.mContext, input);
        // The dialog is dismissed before the listener call, so the listener always runs with the
        // dialog already closed.
        dialog.dismiss();
        // When no listener is set, the new account is dropped once the dialog has closed.
        if (dialog.listener != null) {
            dialog.listener.onAccountChanged(FormUtils.getTrimmedText(input));
        }
    }
}
