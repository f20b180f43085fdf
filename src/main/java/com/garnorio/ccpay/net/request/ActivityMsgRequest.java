/*
 * Asks the server for an activity message tied to this app's package id and turns the reply into a
 * result. putParams adds the id, and parseResponse reads the object stored under the same
 * apiMethod name.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.ActivityMsg;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.util.ClipboardUtil;

import java.util.TreeMap;

import org.json.JSONObject;

public class ActivityMsgRequest extends ApiTask {
	public ActivityMsgRequest(Context ctx, ApiCallback cb) {
		super(ctx, cb);
		apiMethod = "v3.sdk.activityMsg";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject object = response.getJSONObject(apiMethod);
			// On success the parsed ActivityMsg is returned with code 200.
			if (object.getBoolean("isSuccess")) {
				JSONObject results = object.getJSONObject("results");
				ActivityMsg msg = new ActivityMsg(results);
				return new ApiResult(200, msg);
			} else {
				// A failed call gives code -1 with an empty message; the server's msg is not read
				// here.
				return new ApiResult(-1, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when parsing throws, for example when the results object is missing.
		return defaultError;
	}

	@Override
	public void putParams(TreeMap<String, Object> params) {
		params.put("package_id", ClipboardUtil.getPackageId(mContext));
	}
}
