/*
 * Subclasses only name their file. Every accessor reopens it through the SDK's application, so
 * instances hold no state of their own.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccsdk.SdkUser;

/** A preferences file of the ccpay SDK; buildKey makes a key the logged-in user's own. */
public abstract class PreferencesBase {
    protected abstract String getFileName();

    protected SharedPreferences getSharedPreferences() {
        return SDK.getInstance().getApplication().getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    protected void removeKey(String key) {
        // apply removes the key at once in memory and writes to disk later.
        getEditor().remove(key).apply();
    }

    protected String buildKey(String key) {
        SdkUser user = SDK.getInstance().getSdkUser();
        // With uid 42 the key "level" becomes "42_level"; with nobody logged in it stays "level",
        // a key shared by all users.
        return user == null ? key : user.uid + "_" + key;
    }
}
