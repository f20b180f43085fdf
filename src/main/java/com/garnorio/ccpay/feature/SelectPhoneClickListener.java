/*
 * Selects the phone contact option, so apply uses the phone label, stores type 1 and checks the
 * number format.
 */
package com.garnorio.ccpay.feature;

import android.view.View;

class SelectPhoneClickListener implements View.OnClickListener {
    final GameRebateFragment fragment;

    SelectPhoneClickListener(GameRebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.contactQqText.setSelected(false);
        fragment.contactPhoneText.setSelected(true);
    }
}
