/*
 * Fetches the quick-registration settings from the server and returns them as a
 * QuickRegisterInfoBean. No parameters are sent. Failures report -1 with the server message.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.bean.QuickRegisterInfoBean;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 快速注册信息
 */
public class QuickRegisterInfoRequest extends ApiTask {

    public QuickRegisterInfoRequest(Context context, ApiCallback callback) {
        super(context, callback);
        this.methodName = "v3.sdk.quickRegisterInfo";
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            data = data.getJSONObject(methodName);
            boolean isSuccess = data.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject jsonObject = data.getJSONObject("results");
                QuickRegisterInfoBean result = new QuickRegisterInfoBean();
                // optInt and optString tolerate missing keys and give 0 or an empty string, so a
                // sparse results object still produces a bean. Only a missing results object, or a
                // missing isSuccess, falls to defaultResult.
                result.loopTime = jsonObject.optInt("loop_time");
                result.sendNum = jsonObject.optString("send_num");
                result.status = jsonObject.optString("status");
                result.smsSuffixText = jsonObject.optString("smsSuffixText");
                result.randomUserName = jsonObject.optString("randomUserName");
                result.randomPassword = jsonObject.optString("randomPassword");
                result.registWay = jsonObject.optString("registWay");
                apiResult = new ApiResult(200, result);
            } else {
                String responseMsg = data.getString("msg");
                // Failure always reports -1, dropping the server's own code. A failure reply
                // without msg ends in defaultResult instead.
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
    }
}
