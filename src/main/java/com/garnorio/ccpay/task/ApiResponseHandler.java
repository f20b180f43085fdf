package com.garnorio.ccpay.task;

import android.util.Log;

/** Gets a request's answer on the thread that sent it: the body of an HTTP 200, or else the status and body. */
public class ApiResponseHandler {
    /**
     * This default only logs. data is the body text, for a subclass to parse.
     */
    public void handleResponse(ApiRequest request, Object data) {
        Log.d("ApiRequestManager", request.url + " answered " + data);
    }

    /**
     * statusCode is 0 when no answer came, and body then holds the exception's text.
     */
    public void onFailure(int statusCode, String body) {
        Log.w("ApiRequestManager", "request failed: " + statusCode + " " + body);
    }
}
