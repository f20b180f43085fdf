package com.garnorio.ccpay.net.request.community;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import org.json.JSONObject;

/**
 * A request of the community: its answer (under apiMethod) gives 200 with what parseResults makes of it, or -1
 * with the server's message.
 */
public abstract class CommunityRequest extends ApiTask {

    public CommunityRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }

    /** What the answer's "results" make. */
    protected abstract Object parseResults(JSONObject answer);

    @Override
    public Object parseResponse(JSONObject response) {
        // The answer is read under apiMethod alone, so every community request must set that
        // field.
        JSONObject object = response.optJSONObject(apiMethod);
        if (object == null) {
            return defaultError;
        }
        // A missing isSuccess counts as failure, and a missing msg gives an empty message.
        if (object.optBoolean("isSuccess")) {
            return new ApiResult(200, parseResults(object));
        }
        return new ApiResult(-1, object.optString("msg"));
    }
}
