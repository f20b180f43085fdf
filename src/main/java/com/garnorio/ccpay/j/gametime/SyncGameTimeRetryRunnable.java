/*
 * Posted every 300 ticks by RemainTimeTask; it runs syncGameTime on the main thread.
 */
package com.garnorio.ccpay.j.gametime;

class SyncGameTimeRetryRunnable implements Runnable {

    final RemainTimeTask task;

    SyncGameTimeRetryRunnable(RemainTimeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.syncGameTime();
    }
}
