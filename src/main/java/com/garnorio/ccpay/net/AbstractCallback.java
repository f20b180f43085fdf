package com.garnorio.ccpay.net;

/** An ApiCallback that does nothing, for callers to override what they need. */
public abstract class AbstractCallback implements ApiCallback {
    /**
     * Every hook is empty, so a subclass may call super from any of them or not at all.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(int code, String message) {
    }

    @Override
    public void onProgress(int progress, int max) {
    }

    @Override
    public void onFinish() {
    }
}
