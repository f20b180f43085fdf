/*
 * Handles cancel of the anti-addiction dialog. It dismisses the dialog, drops its priority-4 queue
 * entry, and then shows whichever queued dialog now ranks highest.
 */
package com.garnorio.ccpay.j.gametime;

import android.content.DialogInterface;

class AntiAddictionCancelListener implements DialogInterface.OnCancelListener {

    final GameTimeSyncHelper owner;

    AntiAddictionCancelListener(GameTimeSyncHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.dismissAntiAddictionDialog();

        PriorityDialogQueue
                .getInstance()
                .removeByPriority(4);

        PriorityDialogQueue.getInstance().showFirst();
    }
}
