package com.garnorio.ccpay.j.gametime;

import android.app.Activity;
import android.view.View;

/** "Got it" on the real-name tip: the next queued dialog shows. */
class AuthDialogSureListener implements View.OnClickListener {

    final GameTimeSyncHelper owner;
    final Activity activity;

    AuthDialogSureListener(GameTimeSyncHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // As when the tip is cancelled: its priority 2 entry goes, then the queue's first shows.
        PriorityDialogQueue.getInstance().removeByPriority(2);
        PriorityDialogQueue.getInstance().showFirst();
    }
}
