/*
 * Singleton over the "welfare-preferences" file holding the rebate contact type and contact value.
 * Unlike the other prefs classes, its keys are used as written, not passed through buildKey.
 */
package com.garnorio.ccpay.j.prefs;

import com.garnorio.ccpay.util.PreferencesBase;

/**
 * 福利声明数据
 */
public class WelfarePrefs extends PreferencesBase {

    private static WelfarePrefs instance;

    private WelfarePrefs() {
    }

    public static WelfarePrefs getInstance() {
        synchronized (WelfarePrefs.class) {
            if (instance == null) {
                instance = new WelfarePrefs();
            }
        }
        return instance;
    }

    @Override
    protected String getFileName() {
        return "welfare-preferences";
    }

    /**
     * 设置话费返利安全联系人类型
     */
    public void setContactType(int type) {
        getEditor().putInt("key_rebate_contact_type", type).apply();
    }

    /**
     * 获取话费返利安全联系人类型
     */
    public int getContactType() {
        // Returns 0 when no type has been stored.
        return getSharedPreferences().getInt("key_rebate_contact_type", 0);
    }

    /**
     * 设置话费返利安全联系人
     */
    public void setContactValue(String value) {
        getEditor().putString("key_rebate_contact_value", value).apply();
    }

    /**
     * 获取话费返利安全联系人
     */
    public String getContactValue() {
        // Returns an empty string when no contact has been stored.
        return getSharedPreferences().getString("key_rebate_contact_value", "");
    }
}
