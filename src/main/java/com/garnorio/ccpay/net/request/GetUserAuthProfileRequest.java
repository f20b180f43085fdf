/*
 * Fetches the current user's real-name profile and writes it into the shared EntityAuthBean held
 * by the SDK singleton instead of returning it. After a 200 result callers read the bean; the
 * result itself carries only an empty message. No request parameters are sent.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.EntityAuthBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取用户实名信息
 */
public class GetUserAuthProfileRequest extends ApiTask {

    public GetUserAuthProfileRequest(Context context, ApiCallback callback) {
        super(context, callback);
        this.methodName = "v3.sdk.getUserAuthProfile";
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            data = data.getJSONObject(methodName);
            int responseCode = data.getInt("code");
            boolean isSuccess = data.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject jsonObject = data.getJSONObject("results");
                // Fields are written one at a time into the shared bean. If a later key is
                // missing, the bean is left partly updated and defaultResult is returned.
                EntityAuthBean bean = SDK.getInstance().getEntityAuthBean();
                bean.userName = jsonObject.getString("realName");
                bean.userCard = jsonObject.getString("idCardNumber");
                // uploadIcon is true only when uploadPhotoFlag equals exactly 1; 0 or 2 both give
                // false.
                bean.uploadIcon = jsonObject.getInt("uploadPhotoFlag") == 1;
                apiResult = new ApiResult(200, "");
            } else {
                String msg = data.getString("msg");
                apiResult = new ApiResult(responseCode, msg);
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
