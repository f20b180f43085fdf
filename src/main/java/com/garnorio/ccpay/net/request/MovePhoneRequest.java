/*
 * Rebinds a phone number from the account with the given old user id, sending that id and a
 * validation code. The reply's msg becomes the data whether the call succeeded or not. Only the
 * code, 200 or -1, tells them apart.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** 更换绑定手机号 */
public class MovePhoneRequest extends ApiTask {
    private int oldUserId;
    private String validateCode;

    public MovePhoneRequest(Context context, int oldUserId, String validateCode, ApiCallback apiCallback) {
        super(context, apiCallback);
        this.oldUserId = oldUserId;
        this.validateCode = validateCode;
        mApiName = "v4.sdkUser.updatePhone";
    }


    @Override
    public void putParams(TreeMap params) {
        params.put("oldUserId", oldUserId);
        params.put("validateCode", validateCode);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        ApiResult apiResult = null;
        try {
            JSONObject obj = response.getJSONObject(mApiName);
            // Read before isSuccess, so a reply without msg gives the error result even on
            // success.
            String message = obj.getString("msg");
            boolean isSuccess = obj.getBoolean("isSuccess");
            if (isSuccess) {
                apiResult = new ApiResult(200, message);
            } else {
                apiResult = new ApiResult(-1, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            apiResult = mErrorResult;
        }
        return apiResult;
    }

}
