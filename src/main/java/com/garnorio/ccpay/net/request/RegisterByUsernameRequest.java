/*
 * Registers an account with a username and password. On success it builds an SdkUser from the
 * reply and saves the entered username and password in both LoginInfoManager and GeneralPrefs.
 * Failures report -1 with the server message.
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
 * 用户名注册
 */
public class RegisterByUsernameRequest extends ApiTask {
    private String password;
    private String mUserName;
    private int lastErrorCode;

    public RegisterByUsernameRequest(Context context, String userName, String password, ApiCallback callback) {
        super(context, callback);
        this.mUserName = userName;
        this.password = password;
        this.methodName = "v3.user.registerByUsername";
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
                    // The stored credentials are the ones passed to the constructor, not values
                    // read from the reply.
                    LoginInfoManager.getInstance().addLoginUser(mContext, mUserName, password);
                    GeneralPrefs.getInstance().setAccountPassword(mUserName, password);
                    // Both stores are written before this 200 result is created.
                    apiResult = new ApiResult(200, user);
                } else {
                    return defaultResult;
                }
            } else {
                // A failure reply without msg throws and ends in defaultResult, so lastErrorCode
                // is only set when msg is present.
                String responseMsg = data.getString("msg");
                // The server code is kept in lastErrorCode, or 0 when code is absent, while the
                // result itself always reports -1.
                lastErrorCode = data.optInt("code");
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
        params.put("username", mUserName);
        params.put("password", password);
    }
}
