package com.garnorio.ccpay.j.gametime;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.dialog.LoginDialogManager;

/** "Real-name" on the real-name tip: the tip leaves the queue and the real-name dialog opens. */
class AuthDialogCertifyListener implements View.OnClickListener {

    final GameTimeSyncHelper owner;
    final Activity activity;

    AuthDialogCertifyListener(GameTimeSyncHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike cancelling or "Got it", no queued dialog is shown: the real-name dialog opens
        // instead.
        PriorityDialogQueue.getInstance().removeByPriority(2);
        LoginDialogManager.getInstance().showAuthenticationDialog(activity, null);
    }
}
