/*
 * Forwards a click on the switch-account view to the others-use-phone dialog's callback; with no
 * callback set, the click does nothing.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class SwitchAccountClickListener implements View.OnClickListener {
    SwitchAccountClickListener(OthersUsePhoneDialog dialog) {
        this.dialog = dialog;
    }

    final OthersUsePhoneDialog dialog;

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onSwitchAccountClick();
        }
    }
}
