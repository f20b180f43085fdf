/*
 * Posted every tick; passes mSurplusTime to notifyCountDown on the main thread, reading it when
 * run, not when posted.
 */
package com.garnorio.ccpay.j.gametime;

class UpdateCountDownRunnable implements Runnable {

    final RemainTimeTask task;

    UpdateCountDownRunnable(RemainTimeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.notifyCountDown(task.owner.mSurplusTime);
    }
}
