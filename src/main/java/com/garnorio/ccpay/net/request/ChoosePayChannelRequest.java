/*
 * Chooses a payment channel for an order. It reuses the recharge-channel request's transaction
 * number and channel code parameters and adds an optional coupon or VIP discount. It replaces the
 * method name, adds the extra parameters, and repeats the parent's reply parsing under its own
 * method name.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;

import java.util.TreeMap;

import org.json.JSONObject;

public class ChoosePayChannelRequest extends ChooseRechargeChannelRequest {

    private String couponCode;
    private boolean useVipDiscount;

    public ChoosePayChannelRequest(Context context, String orderId, String payCode, String couponCode, boolean useVipDiscount, ApiCallback callback) {
        // orderId becomes the parent's transaction number. The method name set below overrides the
        // one the parent constructor set, because it is assigned after super returns.
        super(context, orderId, payCode, callback);
        this.couponCode = couponCode;
        this.methodName = "v3.sdk.choosePayChannel";
        this.useVipDiscount = useVipDiscount;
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
                // A successful reply with code 6060 yields that code and an empty message instead
                // of the results object. Any other successful code becomes 200 carrying the
                // results JSON.
                if (6060 == responseCode) {
                    apiResult = new ApiResult(responseCode, "");
                } else {
                    apiResult = new ApiResult(200, jsonObject);
                }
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
        // The parent's transaction and channel parameters go in first, then at most one discount
        // choice.
        super.putParams(params);
        // A coupon takes priority over the VIP discount. A non-empty code other than the literal
        // text "null" is sent, and only otherwise is useVipDiscount checked. For example,
        // couponCode "null" with useVipDiscount true sends discountType userVipDiscount and no
        // couponCode.
        if (!TextUtils.isEmpty(couponCode) && !couponCode.equals("null")) {
            // 使用了内购劵
            params.put("couponCode", couponCode);
        } else {
            // 使用了VIP折扣
            if (useVipDiscount) {
                params.put("discountType", "userVipDiscount");
            }
        }
    }
}
