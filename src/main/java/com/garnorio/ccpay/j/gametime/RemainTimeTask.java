/*
 * Timer task that startTimer runs once a second. Each tick lowers the remaining seconds and posts
 * a display update to the helper's main-looper handler. It then posts at most one more action: the
 * exit report, the early sync, or the periodic sync.
 */
package com.garnorio.ccpay.j.gametime;

import com.garnorio.ccpay.util.FileUtils;
import com.garnorio.ccpay.util.HandlerUtil;

import java.util.TimerTask;

/**
 * 计时
 */
class RemainTimeTask extends TimerTask {

    final GameTimeSyncHelper owner;

    RemainTimeTask(GameTimeSyncHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tickCount++;
        owner.mSurplusTime--;
        // Clamped so a count already at 0 never goes negative.
        if (owner.mSurplusTime <= 0) {
            owner.mSurplusTime = 0;
        }
        HandlerUtil.post(owner.mHandler, new UpdateCountDownRunnable(this));
        // Reaching 0 stops the timer on the Timer thread, before the exit report is posted.
        if (owner.mSurplusTime == 0) {
            FileUtils.log("SyncGameTimeHelper", "mSurplusTime: " + owner.mSurplusTime);
            owner.stopTimer();
            HandlerUtil.post(owner.mHandler, new ReportGameTimeRunnable(this));
        } else if (owner.mSurplusTime <= 300
                && !owner.countdownWarned) {
            // The first tick at or below 300 seconds syncs early. If tickCount is also 300 on that
            // tick, resetting it starts the next five-minute interval from here.
            owner.countdownWarned = true;
            FileUtils.log("SyncGameTimeHelper", "mSurplusTime: " + owner.mSurplusTime);
            FileUtils.log("SyncGameTimeHelper", "startCountDown surplusTime <= 5 minutes");
            if (owner.tickCount == 300) {
                owner.tickCount = 0;
            }
            HandlerUtil.post(owner.mHandler, new SyncGameTimeRunnable(this));
        } else if (owner.tickCount == 300) {
            // Every 300 ticks, about five minutes, a regular sync reports mSurplusTime.
            owner.tickCount = 0;
            FileUtils.log("SyncGameTimeHelper", "mSurplusTime: " + owner.mSurplusTime);
            HandlerUtil.post(owner.mHandler, new SyncGameTimeRetryRunnable(this));
        }
    }
}
