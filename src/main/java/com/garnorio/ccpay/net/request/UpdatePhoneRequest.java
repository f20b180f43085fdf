/*
 * Changes the bound phone number, verified by an SMS code for the new number and optionally for
 * the old one. Failures keep the server's numeric code. For code 1009 the payload is the results
 * object serialized to text instead of the message.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 更改手机
 */
public class UpdatePhoneRequest extends ApiTask {
    private String oldPhone, oldValidateCode;
    private String newPhone;
    private String newValidateCode;
    public UpdatePhoneRequest(Context context, String oldPhone, String oldValidateCode, String newPhone, String newValidateCode, ApiCallback callback) {
        super(context, callback);
        this.oldPhone = oldPhone;
        this.oldValidateCode = oldValidateCode;
        this.newPhone = newPhone;
        this.newValidateCode = newValidateCode;
        this.methodName = "v3.user.updatePhone";
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            data = data.getJSONObject(methodName);
            String responseMsg = data.getString("msg");
            // code is read as text and converted only on failure. A non-numeric code makes
            // Integer.valueOf throw, which the catch turns into defaultResult.
            String responseCode = data.getString("code");
            boolean isSuccess = data.getBoolean("isSuccess");
            if (isSuccess) {
                apiResult = new ApiResult(200, responseMsg);
            } else {
                int errorCode = Integer.valueOf(responseCode);
                if (errorCode == 1009) {
                    JSONObject jsonObject = data.getJSONObject("results");
                    // For example, code 1009 with a results object gives ApiResult(1009, that
                    // object's JSON text), so the caller must parse the text back. A 1009 reply
                    // without results ends in defaultResult.
                    apiResult = new ApiResult(errorCode, jsonObject.toString());
                } else {
                    apiResult = new ApiResult(errorCode, responseMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            apiResult = defaultResult;
        }
        return apiResult;
    }

    @Override
    public void putParams(TreeMap params) {
        // With no old phone, both old fields are left out. A non-null old phone also sends its
        // validation code, even if that code is null.
        if (oldPhone != null) {
            params.put("old_phone", oldPhone);
            params.put("old_validate_code", oldValidateCode);
        }
        params.put("new_phone", newPhone);
        params.put("new_validate_code", newValidateCode);
    }
}
