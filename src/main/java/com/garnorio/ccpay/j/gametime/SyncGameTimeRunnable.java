/*
 * Posted when remaining time first drops to 300 seconds; it runs syncGameTime on the main thread.
 */
package com.garnorio.ccpay.j.gametime;

class SyncGameTimeRunnable implements Runnable {

    final RemainTimeTask task;

    SyncGameTimeRunnable(RemainTimeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.syncGameTime();
    }
}
