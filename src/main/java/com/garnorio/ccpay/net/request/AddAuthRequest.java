/*
 * Sends a player's real name, ID card number and ID photo URL to the server for real-name
 * verification, and turns the reply into an ApiResult. The three values are set through chainable
 * setters and copied into the request parameters by putParams, so the setters must run before the
 * parameters are collected; any field left unset is sent as null.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 游戏玩家添加实名制信息
 */
public class AddAuthRequest extends ApiTask {

    String realName, idCardNumber, idPhotoUrl;

    public AddAuthRequest(Context context, ApiCallback callback) {
        super(context, callback);
        this.methodName = "v3.sdkUser.addAuth";
    }

    public AddAuthRequest setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
        return this;
    }

    public AddAuthRequest setIdPhotoUrl(String idPhotoUrl) {
        this.idPhotoUrl = idPhotoUrl;
        return this;
    }

    public AddAuthRequest setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            // The reply is nested under the method name. A missing key, or a missing or mistyped
            // code, msg or isSuccess, throws and ends in defaultResult.
            data = data.getJSONObject(methodName);
            int responseCode = data.getInt("code");
            String responseMsg = data.getString("msg");
            boolean isSuccess = data.getBoolean("isSuccess");
            // Success is reported as 200 whatever the server code was, with the server message as
            // payload.
            if (isSuccess) {
                apiResult = new ApiResult(200, responseMsg);
            } else {
                apiResult = new ApiResult(responseCode, responseMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            apiResult = defaultResult;
        }
        return apiResult;
    }

    @Override
    public void putParams(TreeMap params) {
        params.put("real_name", realName);
        params.put("id_card_number", idCardNumber);
        params.put("id_photo_url", idPhotoUrl);
    }
}
