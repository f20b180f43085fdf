package com.garnorio.ccpay.net.request.section;

import android.content.Context;

import com.garnorio.ccpay.bean.PlateDetailBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** The community plate of the app. */
public class SectionListRequest extends ApiTask {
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
    public Object parseResponse(JSONObject response) {
        JSONObject object = response.optJSONObject(apiMethod);
        if (object == null) {
            return defaultError;
        }
        if (object.optBoolean("isSuccess") && object.optJSONObject("results") != null) {
            return new ApiResult(200, new PlateDetailBean(object.optJSONObject("results")));
        }
        return new ApiResult(-1, object.optString("msg"));
    }
}
