package com.garnorio.ccpay.task;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The forum's requests: the same family as com.garnorio.ccpay.net.ApiTask under other names (fillParams,
 * shouldSign, failedResult), sent through the same transport.
 */
public abstract class ApiTask {
    public String apiMethod;
    protected Context mContext;
    protected ApiResult failedResult;
    private final ApiCallback callback;

    public ApiTask(Context context, ApiCallback callback) {
        mContext = context;
        this.callback = callback;
    }

    public void fillParams(TreeMap<String, Object> params) {
    }

    public abstract Object parseResponse(JSONObject response);

    public boolean shouldSign() {
        return false;
    }

    public int getPriority() {
        return 1;
    }

    /** The "data" field of this request. */
    public JSONObject getRequestData() {
        // A fresh map is filled on each call, so fillParams sees no earlier values.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        fillParams(params);
        return ApiRequestManager.getRequestData(apiMethod, params);
    }

    public String getSignKey() {
        return ApiRequestManager.getSignKey();
    }

    /** Sends the request as the ccpay API's requests are sent, with this one's hooks. */
    public boolean execute() {
        // Each execute builds a new wrapper, whose hooks call back into this object.
        new com.garnorio.ccpay.net.ApiTask(mContext, callback) {
            {
                // Copied once, so a change to apiMethod after execute does not reach this send.
                apiMethod = ApiTask.this.apiMethod;
                failedResult = defaultError;
            }

            @Override
            public void putParams(TreeMap<String, Object> params) {
                fillParams(params);
            }

            @Override
            public Object parseResponse(JSONObject response) {
                return ApiTask.this.parseResponse(response);
            }

            @Override
            public boolean isSigned() {
                return shouldSign();
            }
        }.execute();
        // Always true, whatever the send's outcome.
        return true;
    }

    public void send() {
        // The same as execute, without the result.
        execute();
    }
}
