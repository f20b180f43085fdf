/*
 * Turns HttpUtil's raw reply into onSuccess with the server's ret and msg, or into onError with
 * the HTTP code and message.
 */
package com.dornebex.util;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the server's {"ret":int,"msg":...} answer: onSuccess(ret, msg) on HTTP 200, onError otherwise. */
public abstract class JsonResponseCallback implements HttpUtil.ResponseListener {
	public JsonResponseCallback(Activity activity, String tipMessage) {
	}

	public abstract void onSuccess(int ret, String msg);

	public abstract void onError(int code, String msg);

	@Override
	public void respond(String content, int code, String msg) {
		if (code != 200) {
			onError(code, msg);
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			onSuccess(json.getInt("ret"), json.getString("msg"));
		} catch (JSONException e) {
			// Bad JSON, or a missing ret or msg key, reports code 200 together with the exception
			// text.
			onError(code, e.toString());
		}
	}
}
