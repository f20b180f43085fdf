/*
 * Opens a new RebateUserIdDialog on each tap, using the tapped view's context; the stored fragment
 * is not used.
 */
package com.garnorio.ccpay.feature;

import android.view.View;

import com.garnorio.ccpay.dialog.RebateUserIdDialog;

class UserIdNoticeClickListener implements View.OnClickListener {
    final GameRebateFragment fragment;

    UserIdNoticeClickListener(GameRebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new RebateUserIdDialog(v.getContext()).show();
    }
}
