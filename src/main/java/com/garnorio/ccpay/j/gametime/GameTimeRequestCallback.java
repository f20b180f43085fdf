package com.garnorio.ccpay.j.gametime;

import android.app.Activity;

import com.garnorio.ccpay.bean.GameTimeInfo;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.sdk.SDK;

/**
 * The play-time answer to a sync of the given type (0 start, 1 update, 2 exit): shows the real-name or notice tip
 * it asks for, and for a limited user with time left counts it down with the remaining-time dialog.
 */
class GameTimeRequestCallback extends AbstractCallback {

    final GameTimeSyncHelper owner;
    final int type;

    GameTimeRequestCallback(GameTimeSyncHelper owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        // data must be an ApiResult whose second is a GameTimeInfo; anything else throws here.
        GameTimeInfo info = (GameTimeInfo) ((ApiResult) data).second;
        // Kept for every type, exit included, before any dialog reads it.
        owner.remainTimeConfig = info;
        Activity activity = SDK.getInstance().getActivity();
        if (info.needAuthTip() || info.needNoticeTip()) {
            owner.checkAndShowDialog(activity);
        }
        // Exit (2) never starts the countdown, nor does a limited user with 0 or less left.
        if (type != 2 && info.isLimited() && info.remainTime > 0) {
            owner.mSurplusTime = info.remainTime;
            owner.startTimer();
            owner.showRemainTimeDialog(activity, info);
        }
    }
}
