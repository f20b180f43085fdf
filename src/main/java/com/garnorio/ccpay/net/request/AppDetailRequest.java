/*
 * Fetches the detail record for one app, optionally for a given version, and wraps it as an
 * AccountBean. putParams sends the id, and sends the version id only when it is non-empty.
 * parseResponse reads the reply stored under the same method name and turns a success without
 * results into code 3000.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.AccountBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

public class AppDetailRequest extends ApiTask {
	private String appId;
	private String versionId;

	public AppDetailRequest(Context ctx, String id, String versionId, ApiCallback cb) {
		super(ctx, cb);
		appId = id;
		this.versionId = versionId;
		apiMethod = "v3.app.detail";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject object = response.getJSONObject(apiMethod);
			// The code is read from the method object, and is 0 when absent.
			int code = object.optInt("code");
			String msg = object.getString("msg");
			if (object.getBoolean("isSuccess")) {
				JSONObject results = object.optJSONObject("results");
				if (results != null) {
					AccountBean info = new AccountBean(results);
					return new ApiResult(200, info);
				} else {
					// A success without a results object is reported as a failure with code 3000
					// and the server's msg.
					code = 3000;
				}
			}
			// Failures reuse the method object's code rather than -1.
			return new ApiResult(code, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any JSON error, such as a missing msg or isSuccess key, falls through to the inherited
		// defaultError.
		return defaultError;
	}

	@Override
	public void putParams(TreeMap<String, Object> params) {
		params.put("app_id", appId);
		if (!TextUtils.isEmpty(versionId)) {
			params.put("version_id", versionId);
		}
	}
}
