package com.garnorio.ccpay.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A comment on a subject as its list shows it: who wrote it, its text and its pictures' addresses. */
public class CommentReply {
    public String id;
    public String userId;
    public String userName;
    public String content;
    /**
     * Never null; it stays empty when the server sends no images.
     */
    public List<String> images = new ArrayList<String>();

    public CommentReply(JSONObject json) {
        id = json.optString("id");
        userId = json.optString("userId");
        userName = json.optString("userName");
        content = json.optString("content");
        JSONArray urls = json.optJSONArray("images");
        // Each address is taken as a string, in the server's order.
        for (int i = 0; urls != null && i < urls.length(); i++) {
            images.add(urls.optString(i));
        }
    }
}
