/*
 * Updates one profile field, sending the caller's key as the parameter name and the value as its
 * value. The reply's msg comes back with 200 on success or -1 otherwise.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

public class UpdateProfileRequest extends ApiTask {
	private String key, mValue;

	public UpdateProfileRequest(Context ctx, String k, String v, ApiCallback cb) {
		super(ctx, cb);
		key = k;
		mValue = v;
		apiMethod = "v3.user.updateProfile";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject object = response.getJSONObject(apiMethod);
			String msg = object.getString("msg");
			if (object.getBoolean("isSuccess")) {
				return new ApiResult(200, msg);
			} else {
				return new ApiResult(-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultError;
	}

	@Override
	public void putParams(TreeMap<String, Object> params) {
		// The key is used as given for the parameter name, so a key of nickname sends
		// nickname=value.
		params.put(key, mValue);
	}
}
