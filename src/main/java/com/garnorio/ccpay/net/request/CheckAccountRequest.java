/*
 * Asks the server about one user name and reduces its reply to an ApiResult. The constructor fixes
 * the API name and user name, putParams sends the name as the username parameter, and
 * parseResponse reads the payload stored under that API name.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** 检查用户名是否存在 */
public class CheckAccountRequest extends ApiTask {

	private String userName;

	public CheckAccountRequest(Context context, String userName,
			ApiCallback apiCallback) {
		super(context, apiCallback);
		this.userName = userName;
		mApiName = "v3.sdk.checkAccount";
	}

	@Override
	public void putParams(TreeMap params) {
		params.put("username", userName);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject obj = response.getJSONObject(mApiName);
			boolean isSuccess = obj.getBoolean("isSuccess");
			if (isSuccess) {
				// On success the results field is read as a boolean and carried as the data of a
				// code 200 result.
				boolean results = obj.getBoolean("results");
				apiResult = new ApiResult(200,results);
			} else {
				String msg = obj.getString("msg");
				apiResult = new ApiResult(
						-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any missing key or wrong type lands here and returns the inherited error result.
			apiResult = mErrorResult;
		}
		return apiResult;
	}

}
