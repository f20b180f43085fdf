/*
 * Handles the real-name button on the anti-addiction notice. It closes the notice through the
 * helper and drops the queue's priority-4 entries. It then asks the login dialog manager for the
 * real-name dialog, with no callback.
 */
package com.garnorio.ccpay.j.gametime;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.dialog.LoginDialogManager;

/** "Real-name" on the anti-addiction notice: the notice closes and the real-name dialog opens. */
class AntiAddictionCertifyListener implements View.OnClickListener {

    final GameTimeSyncHelper owner;
    final Activity activity;

    AntiAddictionCertifyListener(GameTimeSyncHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        owner.dismissAntiAddictionDialog();
        // Unlike the cancel listeners, no showFirst follows here, so no other queued dialog is
        // brought up alongside the real-name dialog.
        PriorityDialogQueue.getInstance().removeByPriority(4);
        LoginDialogManager.getInstance().showAuthenticationDialog(activity, null);
    }
}
