/*
 * Reads the wallet total and returns it with 200 as the string found inside results. A rejection
 * gives -1 with msg, and any parse error gives defaultError.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

public class WalletTotalRequest extends ApiTask {
	public WalletTotalRequest(Context ctx, ApiCallback cb) {
		super(ctx, cb);
		apiMethod = "v3.userWallet.total";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject object = response.getJSONObject(apiMethod);
			// msg is read before isSuccess, so a reply without it goes to defaultError even on
			// success.
			String msg = object.getString("msg");
			if (object.getBoolean("isSuccess")) {
				JSONObject results = object.getJSONObject("results");
				// The amount stays a string; no numeric conversion happens here.
				String total = results.getString("ccplay_money");
				return new ApiResult(200, total);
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
	}
}
