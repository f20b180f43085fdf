/*
 * Wraps a single private SharedPreferences file, "ccpay-preferences"; a read returns the given
 * default when the key is absent.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The ccpay SDK's plain preferences file. */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("ccpay-preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, but the new value is readable right away.
        preferences.edit().putString(key, value).apply();
    }
}
