/*
 * Resets a password using a phone number and an SMS validation code, sending the new password as
 * new_password. Both outcomes carry the server message: 200 on success and -1 on failure.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 手机重置密码
 */
public class ResetPasswordByPhoneRequest extends ApiTask {
    private String mPhone;
    private String validateCode;
    private String newPassword;

    public ResetPasswordByPhoneRequest(Context context, String phone, String validateCode, String newPassword, ApiCallback callback) {
        super(context, callback);
        this.mPhone = phone;
        this.validateCode = validateCode;
        this.newPassword = newPassword;
        this.methodName = "v3.user.resetPasswordByPhone";
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            data = data.getJSONObject(methodName);
            // msg is required in every reply; without it, or without isSuccess, the result is
            // defaultResult.
            String responseMsg = data.getString("msg");
            boolean isSuccess = data.getBoolean("isSuccess");
            if (isSuccess) {
                apiResult = new ApiResult(200, responseMsg);
            } else {
                // The server's failure code is not read and is replaced by -1.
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
        params.put("phone", mPhone);
        params.put("validate_code", validateCode);
        params.put("new_password", newPassword);
    }
}
