package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** The advert shown in the exit dialog. */
public class LogOutAdv {
    public String imageUrl;

    public LogOutAdv(JSONObject json) {
        // A missing imageUrl reads as an empty string, not null.
        imageUrl = json.optString("imageUrl");
    }
}
