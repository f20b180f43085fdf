/*
 * Registers an account from a phone number, a sent content string and a quick type. On success it
 * builds a UserAccountBean from the reply and stores its account and password in LoginInfoManager,
 * adding them to the saved logins. Failures carry -1 and the server message.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.bean.UserAccountBean;
import com.garnorio.ccpay.util.LoginInfoManager;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 快速注册
 */
public class QuickRegisterRequest extends ApiTask {
    private String mPhone;
    private String sendContent;
    private String quickType;

    public QuickRegisterRequest(Context context, String phone, String sendContent, String quickType, ApiCallback callback) {
        super(context, callback);
        this.mPhone = phone;
        this.sendContent = sendContent;
        this.quickType = quickType;
        this.methodName = "v3.sdk.quickRegister";
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            data = data.getJSONObject(methodName);
            // msg is read before isSuccess, so a reply without msg ends in defaultResult even when
            // it reports success.
            String responseMsg = data.getString("msg");
            boolean isSuccess = data.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject jsonObject = data.getJSONObject("results");
                if (jsonObject != null) {
                    UserAccountBean user = new UserAccountBean(jsonObject);
                    // The account and password from the reply, not the phone number, are saved,
                    // and this happens before the 200 result is built.
                    LoginInfoManager.getInstance().addLoginUser(mContext, user.account, user.pwd);
                    apiResult = new ApiResult(200, user);
                } else {
                    return defaultResult;
                }
            } else {
                // optInt gives 0 when code is absent, which skips the special case below.
                int responseCode = data.optInt("code");
                // For code 10105 the code is prefixed to the message, for example "10105==text".
                // Because the result code is always -1, this message prefix is the only place that
                // code survives.
                if (responseCode == 10105) {
                    responseMsg = responseCode + "==" + responseMsg;
                }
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
        params.put("sendContent", sendContent);
        params.put("quickType", quickType);
    }
}
