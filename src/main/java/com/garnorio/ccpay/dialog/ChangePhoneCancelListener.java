/*
 * Click handler that dismisses its ChangePhoneDialog; it is attached to the lion_dlg_close view.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class ChangePhoneCancelListener implements View.OnClickListener {

    final ChangePhoneDialog owner;

    ChangePhoneCancelListener(ChangePhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }

}
