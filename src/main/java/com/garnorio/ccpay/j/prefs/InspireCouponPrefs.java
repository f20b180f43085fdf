/*
 * Singleton over the "zhushou-user-preferences" file. It records when the inspire coupon was last
 * claimed, as wall-clock milliseconds under a buildKey key.
 */
package com.garnorio.ccpay.j.prefs;

import android.annotation.TargetApi;
import android.os.Build;

import com.garnorio.ccpay.util.PreferencesBase;

/**
 * 激励券数据
 */
public class InspireCouponPrefs extends PreferencesBase {

    private static InspireCouponPrefs instance;

    private InspireCouponPrefs() {
    }

    public static InspireCouponPrefs getInstance() {
        synchronized (InspireCouponPrefs.class) {
            if (instance == null) {
                instance = new InspireCouponPrefs();
            }
        }
        return instance;
    }

    @Override
    protected String getFileName() {
        return "zhushou-user-preferences";
    }

    /**
     * [记录激励券领取时间]
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setInspireCouponTime() {
        // Stores the current time each call, overwriting any earlier value.
        getEditor().putLong(buildKey("key_intraday_inspire_coupon_time"), System.currentTimeMillis()).apply();
    }

    /**
     * [返回激励券领取时间]
     */
    public long getInspireCouponTime() {
        // A value of 0 means no time has been recorded.
        return getSharedPreferences().getLong(buildKey("key_intraday_inspire_coupon_time"), 0L);
    }
}
