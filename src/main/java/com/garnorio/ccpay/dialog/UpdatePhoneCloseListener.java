/*
 * Closes the update-phone dialog; its dismiss also clears the listener, so no code is reported
 * afterward.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class UpdatePhoneCloseListener implements View.OnClickListener {
    final UpdatePhoneDialog dialog;

    UpdatePhoneCloseListener(UpdatePhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
