/*
 * Asks v3.forum.sectionList for the app's plate by app_id. The answer's results are read as one
 * object into a PlateDetailBean, not as a list.
 */
package com.garnorio.ccpay.net.request.section;

import android.content.Context;

import com.garnorio.ccpay.bean.PlateDetailBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.request.community.CommunityRequest;

import java.util.TreeMap;

import org.json.JSONObject;

/** The community plate of the app. */
public class SectionListRequest extends CommunityRequest {
    private String appId;

    public SectionListRequest(Context context, String appId, ApiCallback callback) {
        super(context, callback);
        this.appId = appId;
        apiMethod = "v3.forum.sectionList";
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("app_id", appId);
    }

    @Override
    protected Object parseResults(JSONObject answer) {
        // optJSONObject gives null when results is absent or is an array, and that null is what
        // PlateDetailBean receives.
        return new PlateDetailBean(answer.optJSONObject("results"));
    }
}
