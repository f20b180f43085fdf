/*
 * On cancel, clears the queue's priority-2 entries and then shows the first remaining queued
 * dialog. NoticeDialogListener extends this class, so a cancelled notice does exactly the same.
 */
package com.garnorio.ccpay.j.gametime;

import android.app.Activity;
import android.content.DialogInterface;

/** The real-name tip cancelled: the next queued dialog shows. */
class AuthDialogCancelListener implements DialogInterface.OnCancelListener {

    final GameTimeSyncHelper owner;
    final Activity activity;

    AuthDialogCancelListener(GameTimeSyncHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PriorityDialogQueue.getInstance().removeByPriority(2);
        PriorityDialogQueue.getInstance().showFirst();
    }
}
