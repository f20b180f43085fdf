package com.garnorio.ccpay.util.pay;

/** Hears how a payment ended, through PayResultManager: 200 success, 201 failure, 202 unknown, 203 cancel. */
public interface PayResultListener {
    /**
     * Codes are plain ints; compare them against 200 to 203.
     */
    void onPayResult(int resultType);
}
