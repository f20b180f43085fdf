/*
 * Fetches an image upload token and stores it, with its key prefix, in a private preferences file
 * that the static getters read back. On success, parseResponse saves them as a side effect and
 * returns the raw results text with 200. A rejection returns -1 with msg, and any parse error
 * returns defaultError. No request parameters are added.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

public class UploadTokenProvider extends ApiTask {
	public UploadTokenProvider(Context ctx, ApiCallback cb) {
		super(ctx, cb);

		apiMethod = "v3.cdn.getImageUploadToken";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult result = null;
		
		try {
			JSONObject object = response.getJSONObject(apiMethod);
			String msg = object.getString("msg");
			if (object.getBoolean("isSuccess")) {
				// getString throws when "results" is missing, so a success without it is treated as
				// an error.
				String results = object.getString("results");
				// When results is an object, both the token and the prefix must be present.
				// Otherwise getString throws and the call ends in defaultError, even if the token
				// was already saved.
				JSONObject uploadToken = object.optJSONObject("results");
				if (uploadToken != null) {
					saveUploadToken(mContext, uploadToken.getString("uploadToken"));
					saveUploadPath(mContext, uploadToken.getString("keyPrefix"));
				}
				// The result carries the string form of results, not the parsed object.
				result = new ApiResult(200, results);
			} else {
				result = new ApiResult(-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = defaultError;
		}
		return result;
	}

	@Override
	public void putParams(TreeMap<String, Object> params) {
	}

	public static final String getUploadToken(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
		// Returns an empty string until a token has been saved.
		return sp.getString("token", "");
	}

	public static final void saveUploadToken(Context ctx, String token) {
		SharedPreferences sp = ctx.getSharedPreferences("ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
		// commit writes synchronously and blocks until the value is stored, unlike apply.
		sp.edit().putString("token", token).commit();
	}

	public static final String getUploadPath(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
		return sp.getString("path", "");
	}

	public static final void saveUploadPath(Context ctx, String path) {
		SharedPreferences sp = ctx.getSharedPreferences("ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
		sp.edit().putString("path", path).commit();
	}
}
