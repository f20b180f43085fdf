package com.garnorio.ccpay.net.request.community;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/** Follows (or stops following) what the id names, the id sent under its type ("section_id"); whether it is followed. */
public class AttentionRequest extends CommunityRequest {
    private String id;
    private String type;
    private boolean attention;

    public AttentionRequest(Context context, String id, String type, boolean attention, ApiCallback callback) {
        super(context, callback);
        this.id = id;
        this.type = type;
        this.attention = attention;
        apiMethod = "v3.forum.attention";
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        // type is the parameter's key: type "section_id" with id "12" sends section_id = 12.
        params.put(type, id);
        // Sent as 1 to follow, 0 to stop following.
        params.put("attention", attention ? 1 : 0);
    }

    @Override
    protected Object parseResults(JSONObject answer) {
        // Without a "results" object this throws, and the request delivers the error result.
        return answer.optJSONObject("results").optBoolean("attention");
    }
}
