/*
 * Passes each countdown value from the helper to CountdownManager.onRemainGameTimeCountDown
 * unchanged.
 */
package com.garnorio.ccpay.j.gametime;

import com.garnorio.ccpay.listener.CountdownManager;

/**
 * 游戏剩余时间计时器数值通知
 */
public class RemainTimeNotifier {

    private boolean notified = false;

    public void update(int remainSeconds) {
        CountdownManager.getInstance().onRemainGameTimeCountDown(remainSeconds);
    }

}
