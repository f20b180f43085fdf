/*
 * Handles the config response. It stores the config on the helper, asks the listener to show the
 * anti-addiction notice when the config enables it and it was never shown, then starts game-time
 * reporting if that has not begun.
 */
package com.garnorio.ccpay.j.gametime;

import com.garnorio.ccpay.bean.ConfigInfo;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.j.prefs.GeneralPrefs;

/**
 * 刷新游戏配置信息回调
 */

class LoadUserConfigCallback extends AbstractCallback {

    final GameTimeSyncHelper owner;

    LoadUserConfigCallback(GameTimeSyncHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);

        ApiResult result = (ApiResult) data;
        owner.userConfig = (ConfigInfo) result.second;

        //防沉迷
        if (owner.userConfig.showAntiAddiction) {
            if (!GeneralPrefs.getInstance().isAntiAddictionShown()) {
                if (owner.listener != null) {
                    owner.listener.onShowAntiAddiction(owner.userConfig);
                }
            }
        }

        // 初始化游戏时间
        if (!owner.gameTimeInitialized) {
            // This lets a syncGameTime call that only loaded the config continue on to the first
            // type-0 report.
            owner.initGameTime();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);

        // On failure the config stays null, so the next syncGameTime tries loading it again.
        if (owner.listener != null) {
            owner.listener.onLoadUserConfigFail();
        }
    }
}
