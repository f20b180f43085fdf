/*
 * Singleton over the "ccsdkpay-preferences" file. It keeps one cancel count that this class only
 * raises from 0 to 1, read as a yes/no flag for a cancelled recharge.
 */
package com.garnorio.ccpay.j.prefs;

import android.annotation.TargetApi;
import android.os.Build;

import com.garnorio.ccpay.util.PreferencesBase;

/**
 * 存储 是否有充值订单 是否取消充值操作
 */
public class RechargeCancelPrefs extends PreferencesBase {

    private static RechargeCancelPrefs instance;

    private RechargeCancelPrefs() {
    }

    public static RechargeCancelPrefs getInstance() {
        synchronized (RechargeCancelPrefs.class) {
            if (instance == null) {
                instance = new RechargeCancelPrefs();
            }
        }
        return instance;
    }

    @Override
    protected String getFileName() {
        return "ccsdkpay-preferences";
    }

    /**
     * [是否取消用户充值]
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void incrementRechargeCancelCount() {
        int cancelCount = getSharedPreferences().getInt(
                buildKey("key_exist_order_recharge_cancel"), 0);
        // Capped at 1: the first call stores 1 and later calls leave it unchanged until
        // clearRechargeCancelCount runs.
        if (cancelCount < 1) {
            getEditor()
                    .putInt(buildKey("key_exist_order_recharge_cancel"),
                            ++cancelCount).apply();
        }
    }

    /**
     * [是否取消用户充值]
     */
    public void clearRechargeCancelCount() {
        // Removing the key makes later reads fall back to 0.
        removeKey(buildKey("key_exist_order_recharge_cancel"));
    }

    /**
     * [是否取消用户充值]
     */
    public boolean isRechargeCancelExist() {
        int cancelCount = getSharedPreferences().getInt(
                buildKey("key_exist_order_recharge_cancel"), 0);
        // True only when exactly 1 is stored; a missing key reads as 0.
        return cancelCount == 1;
    }

}
