package com.garnorio.ccpay.net;

/** What a request tells its caller, on the calling thread: start, then success or failure, then finish. */
public interface ApiCallback {
    void onStart();

    /**
     * ApiTask passes the whole ApiResult here, not just its second.
     */
    void onSuccess(Object result);

    void onFailure(int code, String message);

    void onProgress(int progress, int max);

    void onFinish();
}
