package com.garnorio.ccpay.dialog;

import android.view.View;

class BindPhoneCloseListener2 implements View.OnClickListener {
    final BindPhoneDialog2 dialog;

    BindPhoneCloseListener2(BindPhoneDialog2 dialogVar) {
        dialog = dialogVar;
    }

    @Override
    public void onClick(View v) {
        // Dismiss also clears the listener, so nothing binds afterwards.
        dialog.dismiss();
    }
}
