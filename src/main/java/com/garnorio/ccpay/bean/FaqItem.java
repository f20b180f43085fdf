package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** A question of the FAQ and its answer. */
public class FaqItem {
    public String title;
    public String content;

    /**
     * A missing title or content reads as an empty string, never null.
     */
    public FaqItem(JSONObject json) {
        title = json.optString("title");
        content = json.optString("content");
    }
}
