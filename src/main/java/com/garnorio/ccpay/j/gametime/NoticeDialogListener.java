package com.garnorio.ccpay.j.gametime;

import android.app.Activity;

/** The play-time notice cancelled: as the real-name tip, the next queued dialog shows. */
class NoticeDialogListener extends AuthDialogCancelListener {

    /**
     * Removes priority 2 on cancel, exactly as the real-name tip's listener does.
     */
    NoticeDialogListener(GameTimeSyncHelper owner, Activity activity) {
        super(owner, activity);
    }
}
