package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** The user's config for this game: whether to show the anti-addiction notice, and its title and text. */
public class ConfigInfo {
    public boolean showAntiAddiction;
    public String title;
    public String content;

    public ConfigInfo(JSONObject json) {
        // False when absent, so the notice shows only when the server asks for it.
        showAntiAddiction = json.optBoolean("showAntiAddiction");
        title = json.optString("title");
        content = json.optString("content");
    }
}
