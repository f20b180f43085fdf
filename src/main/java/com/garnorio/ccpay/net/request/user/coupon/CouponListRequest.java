/*
 * Lists the coupons for one trade order: the order number goes as transaction_no to
 * v3.sdk.couponList, and each element of results becomes a CouponBean. Unlike the community
 * requests, it reads with the throwing getters. A missing key, a non-array results or a non-object
 * element therefore gives defaultError, never a partial list.
 */
package com.garnorio.ccpay.net.request.user.coupon;

import android.content.Context;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's coupons for a trade order. */
public class CouponListRequest extends ApiTask {
    private String orderId;

    public CouponListRequest(Context context, String orderId, ApiCallback callback) {
        super(context, callback);
        this.orderId = orderId;
        apiMethod = "v3.sdk.couponList";
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("transaction_no", orderId);
    }

    /**
     * Overrides parseResponse itself, so the base parseResult is never reached.
     */
    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject object = response.getJSONObject(apiMethod);
            if (!object.getBoolean("isSuccess")) {
                // A refused request gives -1 with the server's msg, which deliver hands to
                // onFailure as the message.
                return new ApiResult(-1, object.getString("msg"));
            }
            JSONArray array = object.getJSONArray("results");
            List<CouponBean> coupons = new ArrayList<CouponBean>();
            // An empty results array still succeeds: 200 with an empty list.
            for (int i = 0; i < array.length(); i++) {
                coupons.add(new CouponBean(array.getJSONObject(i)));
            }
            return new ApiResult(200, coupons);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only through the catch; the generic -1 network-failure result.
        return defaultError;
    }
}
