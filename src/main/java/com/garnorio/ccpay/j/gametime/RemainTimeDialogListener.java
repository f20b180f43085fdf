/*
 * When the remaining-time dialog is dismissed, its priority-3 entries leave the shared
 * PriorityDialogQueue, and the queue's first remaining dialog is shown.
 */
package com.garnorio.ccpay.j.gametime;

import com.garnorio.ccpay.callback.DialogDismissListener;

/** The remaining-time dialog gone: the next queued dialog shows. */
class RemainTimeDialogListener implements DialogDismissListener {

    final GameTimeSyncHelper owner;

    RemainTimeDialogListener(GameTimeSyncHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogDismiss() {
        PriorityDialogQueue.getInstance().removeByPriority(3);
        PriorityDialogQueue.getInstance().showFirst();
    }
}
