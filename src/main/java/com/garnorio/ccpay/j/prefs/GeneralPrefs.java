/*
 * Singleton over the "zhuanfu-preferences" file holding app-wide flags and counters. It stores the
 * anti-addiction shown flag, the floating notice flag, activity and feedback message counts, and
 * saved passwords per account. Most keys go through buildKey; the password key is built from the
 * account alone.
 */
package com.garnorio.ccpay.j.prefs;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.garnorio.ccpay.util.PreferencesBase;

/**
 * 通用数据
 */
public class GeneralPrefs extends PreferencesBase {
    private static GeneralPrefs instance;

    private GeneralPrefs() {
    }

    public static GeneralPrefs getInstance() {
        // The lock is taken on every call, not only the first.
        synchronized (GeneralPrefs.class) {
            if (instance == null) {
                instance = new GeneralPrefs();
            }
        }
        return instance;
    }

    @Override
    protected String getFileName() {
        return "zhuanfu-preferences";
    }

    /**
     * [APP是否显示过防沉迷]
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setAntiAddictionShown() {
        // Written with commit, which writes synchronously, so the flag is stored before
        // showAntiAddictionDialog goes on; the other setters use apply, which writes in the
        // background.
        getEditor().putBoolean(buildKey("key_show_anti_addiction_content"), true).commit();
    }

    public boolean isAntiAddictionShown() {
        return getSharedPreferences().getBoolean(buildKey("key_show_anti_addiction_content"), false);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setFwNoticeHidden() {
        // Stores false; the getter returns true until this has been called.
        getEditor().putBoolean(buildKey("key_fw_show_hide_notice"), false).apply();
    }

    public boolean isFwNoticeHidden() {
        return getSharedPreferences().getBoolean(buildKey("key_fw_show_hide_notice"), true);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setActivityMsgCount(int count) {
        getEditor().putInt(buildKey("key_activity_msg_count"), count).apply();
    }

    public int getActivityMsgCount() {
        // Returns 0 when no count has been stored.
        return getSharedPreferences().getInt(buildKey("key_activity_msg_count"), 0);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setFeedbackMsgCount(int count) {
        getEditor().putInt(buildKey("key_feed_back_msg_count"), count).apply();
    }

    public int getFeedbackMsgCount() {
        return getSharedPreferences().getInt(buildKey("key_feed_back_msg_count"), 0);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setAccountPassword(String account, String password) {
        // Empty or null passwords are not stored, so any existing saved value stays.
        if (!TextUtils.isEmpty(password)) {
            String key = account + "_key_account_password";
            getEditor().putString(key, password).apply();
        }
    }

    public String getAccountPassword(String account) {
        String key = account + "_key_account_password";
        // Returns an empty string when nothing is stored for the account.
        return getSharedPreferences().getString(key, "");
    }

}
