package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** The logged-in user's profile as the account centre shows it: account name, nickname and bound phone. */
public class UserProfile {
    public String userName;
    public String nickname;
    public String phone;

    public UserProfile(JSONObject json) {
        userName = json.optString("userName");
        nickname = json.optString("nickname");
        // A missing phone, like the other fields, reads as an empty string.
        phone = json.optString("phone");
    }
}
