package com.garnorio.ccsdk;

import org.json.JSONObject;

/** The logged-in user of the ccpay SDK, as its server describes it. */
public class SdkUser {
    public String uid;
    public String userName;
    public String token;
    /** The phone bound to the account, or null. */
    public String phone;
    private boolean authenticated;
    private String birthday;

    public SdkUser(JSONObject json) {
        // A missing key reads as an empty string here, not as null.
        uid = json.optString("uid");
        userName = json.optString("userName");
        token = json.optString("token");
        // phone is null when the key is absent.
        phone = json.optString("phone", null);
        // A missing or non-boolean value reads as false.
        authenticated = json.optBoolean("authenticated");
        birthday = json.optString("birthday", null);
    }

    /** Whether the user has passed the real-name check. */
    public boolean isAuthenticated() {
        return authenticated;
    }

    /** The birthday from the real-name check, as yyyy-MM-dd, or null. */
    public String getBirthday() {
        return birthday;
    }
}
