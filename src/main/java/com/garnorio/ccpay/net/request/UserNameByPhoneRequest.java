/*
 * Looks up a user name from a phone number and validation code. Success returns the results field
 * as a string with code 200, and failure returns the server message with -1.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** 根据手机号和验证码找回用户名 */
public class UserNameByPhoneRequest extends ApiTask {

	private String mPhone;
	private String validateCode;

	public UserNameByPhoneRequest(Context context, String phone,String validateCode, ApiCallback apiCallback) {
		super(context, apiCallback);
		mPhone = phone;
		this.validateCode = validateCode;
		mApiName = "v4.sdkUser.getUserNameByPhone";
	}

	@Override
	public void putParams(TreeMap params) {
		params.put("phone", mPhone);
		params.put("validateCode", validateCode);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject jsonObject = response.getJSONObject(mApiName);
			// Read before isSuccess, so a reply without msg gives the error result even on
			// success.
			String message = jsonObject.getString("msg");
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			if (isSuccess) {
				// optString gives an empty string when results is missing, so success can carry an
				// empty user name.
				String userName = jsonObject.optString("results");
				apiResult = new ApiResult(200,userName);
			} else {
				apiResult = new ApiResult(-1,message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apiResult = mErrorResult;
		}
		return apiResult;
	}

}
