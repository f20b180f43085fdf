/*
 * Fetches details of one gift bag by id. It returns the results object as a GiftBean in a code 200
 * ApiResult, or the server's msg with code -1.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** 礼包详细信息 */
public class GiftbagDetailRequest extends ApiTask {

	private String id;

	public GiftbagDetailRequest(Context context, String id,
								ApiCallback apiCallback) {
		super(context, apiCallback);
		this.id = id;
		mApiName = "v3.giftbag.detail";
	}

	@Override
	public void putParams(TreeMap params) {
		params.put("id", id);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject obj = response.getJSONObject(mApiName);
			boolean isSuccess = obj.getBoolean("isSuccess");
			if (isSuccess) {
				JSONObject jobj = obj.getJSONObject("results");
				// An exception thrown while building it is caught below and gives the error
				// result.
				GiftBean data = new GiftBean(jobj);
				apiResult = new ApiResult(200,data);
			} else {
				String msg = obj.getString("msg");
				apiResult = new ApiResult(
						-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apiResult = mErrorResult;
		}
		return apiResult;
	}

}
