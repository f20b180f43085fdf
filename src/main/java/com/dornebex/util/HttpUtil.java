package com.dornebex.util;

import java.util.Map;

import app.http.AsyncHttpRequest;
import app.http.HttpManager;

/**
 * Posts a form through HttpManager. Host 1 is the SDK's API, host 2 its health (anti-addiction) service; a path that
 * is a whole http address is used as it is. The listener gets the body and the HTTP code on the main thread.
 */
public class HttpUtil {
	public interface ResponseListener {
		void respond(String content, int code, String msg);
	}

	public static void doPostAsync(int host, String path, Map<String, String> params, final ResponseListener listener) {
		AsyncHttpRequest request = new AsyncHttpRequest();
		// A path that starts with http gets an empty base and is used whole. Any host other than 2
		// means the API.
		request.setBaseUrl(path.startsWith("http") ? "" : host == 2 ? SDKSettings.healthUrl : SDKSettings.apiUrl);
		request.setAPIPath(path);
		// Fields are added in the map's iteration order.
		for (Map.Entry<String, String> param : params.entrySet()) {
			request.addRequestFormParam(param.getKey(), param.getValue());
		}
		HttpManager.getInstance().commitRequestTask(request, new HttpManager.ResponseCallback() {
			@Override
			public void onResponse(int resultCode, String result, String message) {
				// The body comes first and the code second, unlike the callback's own order.
				listener.respond(result, resultCode, message);
			}

			@Override
			public void onFailure(int resultCode, String result, String message) {
				// Failures reach the listener the same way as successes, so the listener must
				// check the code.
				listener.respond(result, resultCode, message);
			}
		});
	}
}
