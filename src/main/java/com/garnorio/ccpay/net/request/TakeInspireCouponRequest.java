/*
 * Claims an incentive coupon for a transaction. When the server returns a coupon, it records the
 * claim time in InspireCouponPrefs and returns an InspireCouponBean. Failures report -1 with the
 * server message.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.InspireCouponBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.j.prefs.InspireCouponPrefs;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 领取激励礼券
 */
public class TakeInspireCouponRequest extends ApiTask {

    private String transactionNo;

    public TakeInspireCouponRequest(Context context, String transactionNo, ApiCallback callback) {
        super(context, callback);
        this.transactionNo = transactionNo;
        this.methodName = "v4.activity.takeInspireCoupon";
    }

    @Override
    public Object parseResult(JSONObject data) {
        ApiResult apiResult;
        try {
            data = data.getJSONObject(methodName);
            boolean isSuccess = data.getBoolean("isSuccess");
            if (isSuccess) {
                // optJSONObject returns null when results is missing or is not an object. That
                // case still counts as success: 200 with a null payload, and no claim time is
                // recorded.
                JSONObject jsonObject = data.optJSONObject("results");
                if (jsonObject != null) {
                    InspireCouponBean bean = new InspireCouponBean(jsonObject);
                    // The claim time is set only on this path, after the bean has been built from
                    // results.
                    InspireCouponPrefs.getInstance().setInspireCouponTime();
                    apiResult = new ApiResult(200, bean);
                } else {
                    return new ApiResult(200, null);
                }
            } else {
                String msg = data.getString("msg");
                apiResult = new ApiResult(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            apiResult = defaultResult;
        }
        return apiResult;
    }

    @Override
    public void putParams(TreeMap params) {
        params.put("transactionNo", transactionNo);
    }
}
