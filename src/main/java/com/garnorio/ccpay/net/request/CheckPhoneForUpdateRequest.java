/*
 * Sends a validation code for the current phone number and turns the reply into an ApiResult whose
 * data is the server message either way. Only the code, 200 or -1, tells success from failure.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** 验证当前手机号(修改手机号时用到) */
public class CheckPhoneForUpdateRequest extends ApiTask {

	private String validateCode;

	public CheckPhoneForUpdateRequest(Context context, String validateCode,
									  ApiCallback apiCallback) {
		super(context, apiCallback);
		this.validateCode = validateCode;
		mApiName = "v3.user.checkCurrentPhoneForUpdatePhone";
	}

	@Override
	public void putParams(TreeMap params) {
		params.put("validate_code", validateCode);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject obj = response.getJSONObject(mApiName);
			// msg is read before isSuccess, so a reply without msg becomes the error result even
			// when the call succeeded.
			String message = obj.getString("msg");
			boolean isSuccess = obj.getBoolean("isSuccess");
			if (isSuccess) {
				apiResult = new ApiResult(200,message);
			} else {
				apiResult = new ApiResult(-1, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apiResult = mErrorResult;
		}
		return apiResult;
	}

}
