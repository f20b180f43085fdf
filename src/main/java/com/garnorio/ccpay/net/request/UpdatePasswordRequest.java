/*
 * Changes a password given the old and new values. The server message is returned with 200 on
 * success or -1 on failure.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 更改密码
 */
public class UpdatePasswordRequest extends ApiTask {
    private String oldPassword;
    private String newPassword;

    public UpdatePasswordRequest(Context context, String oldPassword, String newPassword, ApiCallback callback) {
        super(context, callback);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.methodName = "v3.user.updatePassword";
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            data = data.getJSONObject(methodName);
            // msg is required in every reply; a reply without it ends in defaultResult.
            String responseMsg = data.getString("msg");
            boolean isSuccess = data.getBoolean("isSuccess");
            if (isSuccess) {
                apiResult = new ApiResult(200, responseMsg);
            } else {
                // The server's own failure code is discarded in favour of -1.
                apiResult = new ApiResult(-1, responseMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            apiResult = defaultResult;
        }
        return apiResult;
    }

    @Override
    public void putParams(TreeMap params) {
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
    }
}
