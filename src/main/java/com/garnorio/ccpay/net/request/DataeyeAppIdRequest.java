/*
 * Fetches an app id configuration without parameters and hands the raw results object back as the
 * data of a code 200 ApiResult. Picking fields out of it is left to the caller.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/**Dataeye数据上报appid获取*/
public class DataeyeAppIdRequest extends ApiTask {

	public DataeyeAppIdRequest(Context context, ApiCallback apiCallback) {
		super(context, apiCallback);
		this.mApiName = "v3.sdk.getDataeyeAppId";
	}

	@Override
	public void putParams(TreeMap params) {
		
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject jsonObject = response.getJSONObject(mApiName);
			boolean isSuccess = jsonObject
					.getBoolean("isSuccess");
			if (isSuccess) {
				JSONObject jobj = jsonObject.getJSONObject("results");
				// The JSONObject is passed on unparsed.
				apiResult = new ApiResult(200, jobj);
			} else {
				// A failed reply carries the server's msg with code -1. A missing msg or payload
				// falls to the inherited error result.
				String msg = jsonObject.getString("msg");
				apiResult = new ApiResult(-1,
						msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apiResult = mErrorResult;
		}
		return apiResult;
	}

}
