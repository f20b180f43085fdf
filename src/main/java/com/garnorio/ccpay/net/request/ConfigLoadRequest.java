/*
 * Loads a configuration reply and stores its QQ value in private shared preferences. Static
 * helpers read and write that stored value, so later readers call getQq instead of repeating the
 * request, which sends no parameters.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

/** 获取手游服务QQ号码信息 */
public class ConfigLoadRequest extends ApiTask {

    public ConfigLoadRequest(Context context, ApiCallback apiCallback) {
        super(context, apiCallback);
        mApiName = "v3.config.load";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        ApiResult apiResult = null;
        try {
            JSONObject jsonObject = response.getJSONObject(mApiName);
            String qq = "";
            // A failed or incomplete reply still yields code 200 with null data. Only a missing
            // payload key or a parse exception gives the error result.
            if (jsonObject.optBoolean("isSuccess")) {
                JSONObject results = jsonObject.optJSONObject("results");
                if (results != null) {
                    qq = results.optString("QQ");
                    // Stored through the SDK's application context. optString gives an empty
                    // string when QQ is absent, and that empty string is stored.
                    saveQq(SDK.getInstance().getApplication(), qq);
                }
            }
            apiResult = new ApiResult(200, null);
        } catch (Exception e) {
            e.printStackTrace();
            apiResult = mErrorResult;
        }
        return apiResult;
    }

    @Override
    public void putParams(TreeMap params) {

    }

    public static final String getQq(Context context) {
        // Returns the fixed default when nothing has been saved yet.
        return context.getSharedPreferences("CONFIG_CCPLAYSDK", Context.MODE_PRIVATE).getString("QQ", "123456789");
    }

    public static final void saveQq(Context context, String qq) {
        // commit writes synchronously, so a getQq right after this sees the new value.
        context.getSharedPreferences("CONFIG_CCPLAYSDK", Context.MODE_PRIVATE).edit().putString("QQ", qq).commit();
    }
}
