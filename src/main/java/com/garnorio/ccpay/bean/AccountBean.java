package com.garnorio.ccpay.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's welfare as the server gives it for the account: whether the account is logged in, and the game that
 * rebates are applied for (its package id, title, whether the form asks for the role id) with its rebate levels
 * (each a name, a rebate and a time).
 */
public class AccountBean {
    private boolean login;
    public String packageId;
    public String title;
    public int needUserId;
    /**
     * Never null: an absent list becomes empty.
     */
    public JSONArray rebates;

    public AccountBean(JSONObject json) {
        // Absent fields read as false, empty text or 0.
        login = json.optBoolean("isLogin");
        packageId = json.optString("packageId");
        title = json.optString("title");
        needUserId = json.optInt("needUserId");
        rebates = json.optJSONArray("rebates");
        if (rebates == null) {
            rebates = new JSONArray();
        }
    }

    public boolean isLogin() {
        return login;
    }
}
