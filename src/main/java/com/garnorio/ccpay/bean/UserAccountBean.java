package com.garnorio.ccpay.bean;

import com.garnorio.ccsdk.SdkUser;

import org.json.JSONObject;

/** A user that one-key registration made, with the account and password the server chose. */
public class UserAccountBean extends SdkUser {
    public String account;
    public String pwd;

    public UserAccountBean(JSONObject json) {
        // SdkUser reads its fields first; account and pwd come from the same JSON.
        super(json);
        account = json.optString("account");
        pwd = json.optString("pwd");
    }
}
