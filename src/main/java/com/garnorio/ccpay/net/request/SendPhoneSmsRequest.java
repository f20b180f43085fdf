/*
 * Requests an SMS to a phone number through a server method chosen by the caller, so one class
 * serves several SMS flows. Only the parameter name depends on the method. Both outcomes carry the
 * server message, with 200 or -1.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 发送短信
 */
public class SendPhoneSmsRequest extends ApiTask {
    private String mPhone;

    public SendPhoneSmsRequest(Context context, String methodName, String phone, ApiCallback callback) {
        super(context, callback);
        this.mPhone = phone;
        // methodName also keys the reply in parseResult, so it must match the method the server
        // answers under.
        this.methodName = methodName;
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            data = data.getJSONObject(methodName);
            String responseMsg = data.getString("msg");
            boolean isSuccess = data.getBoolean("isSuccess");
            if (isSuccess) {
                apiResult = new ApiResult(200, responseMsg);
            } else {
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
        // Only v3.user.sendUpdatePhoneSms takes the number as new_phone; every other method name
        // sends it as phone.
        if ("v3.user.sendUpdatePhoneSms".equals(methodName)) {
            params.put("new_phone", mPhone);
        } else {
            params.put("phone", mPhone);
        }
    }
}
