/*
 * Redeems a voucher code and returns the reply's results object as code 200 data, or the server
 * message as code -1.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** 兑换代金券 */
public class ExchangeCouponRequest extends ApiTask {

	private String code;

	public ExchangeCouponRequest(Context context, String currentUsername,
								 String code, ApiCallback apiCallback) {
		super(context, apiCallback);
		this.code = code;
		mApiName = "v3.sdk.exchangeCoupon";
	}

	@Override
	public void putParams(TreeMap params) {
		params.put("code", code);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject obj = response.getJSONObject(mApiName);
			// Read before isSuccess, so a reply without msg becomes the error result even on
			// success.
			String message = obj.getString("msg");
			boolean isSuccess = obj.getBoolean("isSuccess");
			if (isSuccess) {
				// getJSONObject throws when results is missing or not an object, which also ends
				// in the error result.
				JSONObject results = obj.getJSONObject("results");
				apiResult = new ApiResult(200,results);
			} else {
				apiResult = new ApiResult(
						-1, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apiResult = mErrorResult;
		}
		return apiResult;
	}

}
