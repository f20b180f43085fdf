package com.garnorio.ccsdk;

/** How a payment ended: code 200 success, 201 failure, 202 unknown, 203 cancel. */
public interface SdkPayListener {
    /**
     * Only 200 means paid. With 202 the outcome is still open.
     */
    void onPayResult(int code, String message, String orderId);
}
