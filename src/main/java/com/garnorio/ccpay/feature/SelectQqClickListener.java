/*
 * Selects the contactQqText option and clears the phone one, so apply skips the number check and
 * stores type 0.
 */
package com.garnorio.ccpay.feature;

import android.view.View;

class SelectQqClickListener implements View.OnClickListener {
    final GameRebateFragment fragment;

    SelectQqClickListener(GameRebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.contactQqText.setSelected(true);
        fragment.contactPhoneText.setSelected(false);
    }
}
