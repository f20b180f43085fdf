package com.garnorio.ccpay.feature;

/** Hands the page's pay result to the web pay page's listener, on the main thread. */
class PayResultTask implements Runnable {
    final WxPayJsBridge bridge;
    final int code;

    PayResultTask(WxPayJsBridge bridge, int code) {
        this.bridge = bridge;
        this.code = code;
    }

    @Override
    public void run() {
        // A result that arrives while no listener is set is dropped.
        if (bridge.fragment.listener != null) {
            bridge.fragment.listener.onPayResult(code);
        }
    }
}
