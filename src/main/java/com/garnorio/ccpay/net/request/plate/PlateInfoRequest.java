/*
 * Loads one community plate's info from v3.forum.sectionInfo. The results object of the answer
 * becomes a PlateListBean.
 */
package com.garnorio.ccpay.net.request.plate;

import android.content.Context;

import com.garnorio.ccpay.bean.community.PlateListBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.request.community.CommunityRequest;

import java.util.TreeMap;

import org.json.JSONObject;

/** A community plate's notices and topics. */
public class PlateInfoRequest extends CommunityRequest {
    private String plateId;

    public PlateInfoRequest(Context context, String plateId, ApiCallback callback) {
        super(context, callback);
        this.plateId = plateId;
        apiMethod = "v3.forum.sectionInfo";
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        // The API calls a plate a section, so the plate id goes under section_id.
        params.put("section_id", plateId);
    }

    @Override
    protected Object parseResults(JSONObject answer) {
        // A missing or non-object results gives null to PlateListBean rather than a failure.
        return new PlateListBean(answer.optJSONObject("results"));
    }
}
