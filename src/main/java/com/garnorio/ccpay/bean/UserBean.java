package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** Another user, as the server names it. */
public class UserBean {
    public String userName;

    public UserBean(JSONObject json) {
        // A missing userName reads as an empty string, not null.
        userName = json.optString("userName");
    }
}
