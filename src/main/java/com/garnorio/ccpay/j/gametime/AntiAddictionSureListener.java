/*
 * Handles the positive button of the anti-addiction dialog. It dismisses the dialog, removes its
 * priority-4 queue entry, and shows the next queued dialog.
 */
package com.garnorio.ccpay.j.gametime;

import android.view.View;

class AntiAddictionSureListener implements View.OnClickListener {

    final GameTimeSyncHelper owner;

    AntiAddictionSureListener(GameTimeSyncHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissAntiAddictionDialog();

        // The entry must be removed first. Otherwise showFirst would pick this same priority-4
        // entry, the highest key, and reopen the dismissed dialog.
        PriorityDialogQueue
                .getInstance()
                .removeByPriority(4);

        PriorityDialogQueue.getInstance().showFirst();
    }
}
