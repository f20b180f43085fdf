/*
 * Passes a tap on the submit button to GameRebateFragment.apply, which validates and sends the
 * form.
 */
package com.garnorio.ccpay.feature;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final GameRebateFragment fragment;

    SubmitClickListener(GameRebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.apply();
    }
}
