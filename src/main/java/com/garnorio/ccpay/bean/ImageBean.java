package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** A picture of a subject: its address. */
public class ImageBean {
    public String imageUrl;

    public ImageBean(JSONObject json) {
        // A missing imageUrl reads as an empty string, not null.
        imageUrl = json.optString("imageUrl");
    }
}
