/*
 * Tells the server which payment channel to use for a recharge transaction and converts the reply
 * into an ApiResult. The transaction number and channel code are fixed at construction and sent as
 * parameters. The reply is read from the object keyed by methodName, which a subclass may replace
 * after this constructor runs.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 选择充值方式
 */
public class ChooseRechargeChannelRequest extends ApiTask {

    private String transactionNo;
    private String paymentChannelCode;

    public ChooseRechargeChannelRequest(Context context, String transactionNo, String paymentChannelCode, ApiCallback callback) {
        super(context, callback);
        this.transactionNo = transactionNo;
        this.paymentChannelCode = paymentChannelCode;
        this.methodName = "v3.sdk.chooseRechargeChannel";
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            // getJSONObject, getInt and getBoolean throw when a key is absent or has the wrong
            // type, so any malformed reply ends in defaultResult.
            data = data.getJSONObject(methodName);
            int responseCode = data.getInt("code");
            boolean isSuccess = data.getBoolean("isSuccess");
            if (isSuccess) {
                // results is required on success. Without it the catch path runs even though
                // isSuccess is true.
                JSONObject jsonObject = data.getJSONObject("results");
                if (6060 == responseCode) {
                    apiResult = new ApiResult(responseCode, "");
                } else {
                    apiResult = new ApiResult(200, jsonObject);
                }
            } else {
                // On failure the server's own code is kept, not replaced by -1.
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
        params.put("transaction_no", transactionNo);
        params.put("paymentChannelCode", paymentChannelCode);
    }
}
