/*
 * Posts user feedback text with optional contact details, plus the SDK's package, version name and
 * version code. parseResponse stores the server's msg in the public msg field. It returns that msg
 * with 200 on success or -1 otherwise, and any parse error returns defaultError.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

public class FeedbackRequest extends ApiTask {
    private String feedbackContent;
    private String contactType;
    private String contactWay;

    /**
     * Set by parseResponse, so it stays null until a reply has been parsed and its msg read.
     */
    public String msg;

    public FeedbackRequest(Context ctx, String content, String type, String way, ApiCallback cb) {
        super(ctx, cb);
        feedbackContent = content;

        contactType = type;
        contactWay = way;

        apiMethod = "v3.sdk.postFeedback";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject object = response.getJSONObject(apiMethod);
            msg  = object.getString("msg");
            if (object.getBoolean("isSuccess")) {
                return new ApiResult(200, msg);
            } else {
                return new ApiResult(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultError;
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("feedback_content", feedbackContent);

        // The contact way is sent only together with a non-empty contact type; a way given without
        // a type is dropped.
        if (!TextUtils.isEmpty(contactType)) {
            params.put("contact_type", contactType);
            params.put("contact_way", contactWay);
        }

        params.put("sdk_package_name", SDK.getInstance().getSdkVersionPkg());
        params.put("sdk_version_name", SDK.getInstance().getSdkVersionName());
        params.put("sdk_version_code", SDK.getInstance().getSdkVersionCode());

    }
}
