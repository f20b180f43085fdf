package com.garnorio.ccpay.net.request.plate;

import android.content.Context;

import com.garnorio.ccpay.bean.community.PlateListBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** A community plate's notices and topics. */
public class PlateInfoRequest extends ApiTask {
    private String plateId;

    public PlateInfoRequest(Context context, String plateId, ApiCallback callback) {
        super(context, callback);
        this.plateId = plateId;
        apiMethod = "v3.forum.sectionInfo";
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("section_id", plateId);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        JSONObject object = response.optJSONObject(apiMethod);
        if (object == null) {
            return defaultError;
        }
        if (object.optBoolean("isSuccess") && object.optJSONObject("results") != null) {
            return new ApiResult(200, new PlateListBean(object.optJSONObject("results")));
        }
        return new ApiResult(-1, object.optString("msg"));
    }
}
