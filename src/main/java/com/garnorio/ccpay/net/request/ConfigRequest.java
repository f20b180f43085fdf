/*
 * Loads the configuration for a numeric package id and parses it into a ConfigInfo. Success gives
 * code 200, and a rejection gives -1 with the server's msg.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.ConfigInfo;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

public class ConfigRequest extends ApiTask {
	private int packageId;

	public ConfigRequest(Context ctx, int id, ApiCallback cb) {
		super(ctx, cb);
		apiMethod = "v4.sdkUser.getConfig";

		packageId = id;
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject object = response.getJSONObject(apiMethod);
			if (object.getBoolean("isSuccess")) {
				// A missing results object makes getJSONObject throw, which lands in the catch and
				// returns defaultError.
				JSONObject results = object.getJSONObject("results");
				if (results != null) {
					ConfigInfo info = new ConfigInfo(results);
					return new ApiResult(200, info);
				}
			} else {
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
		params.put("packageId", packageId);
	}
}
