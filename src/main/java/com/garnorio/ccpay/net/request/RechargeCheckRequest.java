/*
 * Asks the server to check a recharge of a given amount and wraps the reply in a
 * RechargeCheckBean. The amount is sent as a two-decimal string. Failures report -1 with the
 * server message.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.bean.RechargeCheckBean;

import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 充值检查
 */
public class RechargeCheckRequest extends ApiTask {

    private double rechargeMoney;

    public RechargeCheckRequest(Context context, double rechargeMoney, ApiCallback callback) {
        super(context, callback);
        this.rechargeMoney = rechargeMoney;
        this.methodName = "v4.sdkUser.rechargeCheck";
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
                    // Reading the fields of the results object is left entirely to
                    // RechargeCheckBean.
                    RechargeCheckBean checkBean = new RechargeCheckBean(jsonObject);
                    apiResult = new ApiResult(200, checkBean);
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
        // Locale.US keeps a dot as the decimal separator whatever the device locale is. For
        // example, 6 is sent as "6.00" and 9.999 rounds to "10.00".
        params.put("rechargeMoney", String.format(Locale.US, "%.2f", rechargeMoney));
    }
}
