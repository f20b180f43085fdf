/*
 * Forwards the submit click to the verification form, whose results come back through the dialog's
 * innerListener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class UserAuthSubmitListener implements View.OnClickListener {
    final AuthenticationDialog dialog;

    UserAuthSubmitListener(AuthenticationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.authContent.submit();
    }
}
