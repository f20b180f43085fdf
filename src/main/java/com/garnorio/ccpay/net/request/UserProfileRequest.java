/*
 * Fetches the current user's profile with no extra parameters and parses results into a
 * UserProfile. Success gives 200, and a rejection gives -1 with msg. A missing results object or
 * any other parse error gives defaultError.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.UserProfile;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

public class UserProfileRequest extends ApiTask{
	public UserProfileRequest(Context ctx, ApiCallback cb) {
		super(ctx, cb);
		apiMethod = "v3.sdk.profile";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject object = response.getJSONObject(apiMethod);
			if (object.getBoolean("isSuccess")) {
				JSONObject results = object.getJSONObject("results");
				UserProfile info = new UserProfile(results);
				return new ApiResult(200, info);
			} else {
				// msg is read only on this branch, so a success reply without msg still parses.
				String msg = object.getString("msg");
				return new ApiResult(-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultError;
	}

	@Override
	public void putParams(TreeMap<String, Object> params) {
		
	}
}
