package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** The server's activity announcement after login: its text or picture, description, address and whether it has a detail. */
public class ActivityMsg {
    public String title;
    public String content;
    public String imageUrl;
    public String desc;
    public String url;
    public boolean showDetail;

    public ActivityMsg(JSONObject json) {
        // Absent fields read as empty strings, and showDetail as false.
        title = json.optString("title");
        content = json.optString("content");
        imageUrl = json.optString("imageUrl");
        desc = json.optString("desc");
        url = json.optString("url");
        showDetail = json.optBoolean("showDetail");
    }
}
