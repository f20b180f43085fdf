package com.garnorio.ccpay.feature;

/** Hears the result that the web cashier page reported. */
public interface WebPayListener {
    /**
     * code is the value the page reported. PayResultTask calls this on the main thread.
     */
    void onPayResult(int code);
}
