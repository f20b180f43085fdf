/*
 * Reports to the server that a payment through a given channel was cancelled or failed, passing
 * the channel id and a status string. The reply is returned under the server's own code with no
 * isSuccess check.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * SDK 用户支付取消或支付失败
 */
public class RecordCancelFailPaymentRequest extends ApiTask {

    private String paymentChannelId;
    private String status;

    public RecordCancelFailPaymentRequest(Context context, String paymentChannelId, String status, ApiCallback callback) {
        super(context, callback);
        this.paymentChannelId = paymentChannelId;
        this.status = status;
        this.methodName = "v3.payment.recordCancelNFailPayment";
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            data = data.getJSONObject(methodName);
            int responseCode = data.getInt("code");
            // The whole inner reply object is the payload, so callers must read isSuccess or msg
            // themselves. Only a missing method key or code falls back to defaultResult.
            apiResult = new ApiResult(responseCode, data);

        } catch (Exception e) {
            e.printStackTrace();
            apiResult = defaultResult;
        }
        return apiResult;
    }

    @Override
    public void putParams(TreeMap params) {
        params.put("paymentChannelId", paymentChannelId);
        params.put("status", status);
    }
}
