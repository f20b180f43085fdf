package com.garnorio.ccpay.task;

import com.garnorio.android.http.RequestParams;

/** A request as it was sent: where to, and its form fields. */
public class ApiRequest {
    public final String url;
    public final RequestParams params;

    /**
     * Built only inside this package, after "sign" is added, so params include the sign.
     */
    ApiRequest(String url, RequestParams params) {
        this.url = url;
        this.params = params;
    }
}
