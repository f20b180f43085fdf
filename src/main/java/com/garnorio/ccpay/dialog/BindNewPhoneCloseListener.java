/*
 * Closes the bind-phone dialog; because dismiss also drops the dialog's listener, no bind callback
 * can follow.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class BindNewPhoneCloseListener implements View.OnClickListener {
    final BindNewPhoneDialog dialog;

    BindNewPhoneCloseListener(BindNewPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
