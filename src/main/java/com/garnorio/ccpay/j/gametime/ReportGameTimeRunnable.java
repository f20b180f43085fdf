/*
 * Posted when the countdown reaches 0; on the main thread it sends the type-2 exit report.
 */
package com.garnorio.ccpay.j.gametime;

class ReportGameTimeRunnable implements Runnable {

    final RemainTimeTask task;

    ReportGameTimeRunnable(RemainTimeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.sendExitGameTime();
    }
}
