/*
 * Runs a gift bag call whose API name the caller supplies, sending an id and an optional
 * validation code. On success the results object becomes a GiftBean. Two failure codes are turned
 * into code 200 results that carry that number.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** 礼包请求，接口名由调用方传入 */
public class GiftRequestTask extends ApiTask {

	private String id;

	private String validateCode;

	private String mPhone;

	public GiftRequestTask(Context context,
						   String id, String validateCode, String apiName,
					ApiCallback apiCallback) {
		super(context, apiCallback);
		this.id = id;
		this.validateCode = validateCode;
		this.mApiName = apiName;
	}

	@Override
	public void putParams(TreeMap params) {
		params.put("id", id);
		// Empty or null codes are left out of the parameters.
		if (!TextUtils.isEmpty(validateCode)) {
			params.put("validateCode", validateCode);
		}
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject jsonObject = response.getJSONObject(mApiName);
			// optInt gives 0 when code is missing, which matches neither special code.
			int code = jsonObject.optInt("code");
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			if (isSuccess) {
				// getString returns a JSON null in results as the text null, so this check catches
				// it. That case falls through to the error result at the end.
				if (jsonObject.getString("results") != null && !jsonObject.getString("results").equals("null")) {
					GiftBean data = new GiftBean(jsonObject.getJSONObject("results"));
					return new ApiResult(200, data);
				}
			} else {
				String msg = jsonObject.getString("msg");
				// 1204 和 3506 按成功返回，结果为错误码
				if (1204 == code)
					return new ApiResult(200, code);
				if (3506 == code) {
					// For code 3506 the results field is read as a string into mPhone before
					// returning.
					mPhone = jsonObject.getString("results");
					return new ApiResult(200, code);
				}

				return new ApiResult(-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mErrorResult;
	}
}
