/*
 * Registers an account with a phone number, an SMS validation code and a password. On success it
 * builds an SdkUser from the reply and saves the phone number and password in both
 * LoginInfoManager and GeneralPrefs. Failures report -1 with the server message.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.util.LoginInfoManager;
import com.garnorio.ccpay.j.prefs.GeneralPrefs;
import com.garnorio.ccsdk.SdkUser;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 手机号注册
 */
public class RegisterByPhoneRequest extends ApiTask {
    private String mPhone;
    private String validateCode;
    private String password;

    public RegisterByPhoneRequest(Context context, String phone, String validateCode, String password, ApiCallback callback) {
        super(context, callback);
        this.mPhone = phone;
        this.validateCode = validateCode;
        this.password = password;
        this.methodName = "v3.user.registerByPhone";
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            data = data.getJSONObject(methodName);
            boolean isSuccess = data.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject jsonObject = data.getJSONObject("results");
                if (jsonObject != null) {
                    SdkUser user = new SdkUser(jsonObject);
                    // The saved credentials are the values the user entered, not values taken from
                    // the reply, so the phone number serves as the stored login name.
                    LoginInfoManager.getInstance().addLoginUser(mContext, mPhone, password);
                    GeneralPrefs.getInstance().setAccountPassword(mPhone, password);
                    // Both stores are written before the 200 result is built, so a caller
                    // receiving success finds the credentials already saved.
                    apiResult = new ApiResult(200, user);
                } else {
                    return defaultResult;
                }
            } else {
                String responseMsg = data.getString("msg");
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
        params.put("password", password);
    }
}
