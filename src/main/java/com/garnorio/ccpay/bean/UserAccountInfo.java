package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** The other account that a phone is bound to, as the server names it when the phone is asked for again. */
public class UserAccountInfo {
    public int userId;
    public String userName;
    private boolean recharged;

    public UserAccountInfo(JSONObject json) {
        userId = json.optInt("userId");
        userName = json.optString("userName");
        // The key is "isRecharged"; a missing one reads false, a missing userId 0.
        recharged = json.optBoolean("isRecharged");
    }

    public boolean isRecharged() {
        return recharged;
    }
}
