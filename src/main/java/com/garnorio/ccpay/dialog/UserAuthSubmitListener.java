package com.garnorio.ccpay.dialog;

import android.view.View;

class UserAuthSubmitListener implements View.OnClickListener {
    final AuthenticationDialog dialog;

    UserAuthSubmitListener(AuthenticationDialog dialogVar) {
        dialog = dialogVar;
    }

    @Override
    public void onClick(View v) {
        // The outcome comes back through the dialog's inner listener.
        dialog.authContent.submit();
    }
}
