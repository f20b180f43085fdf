package com.garnorio.ccpay.js;

/** What a web cashier page calls when its payment has ended, with the result (as PayResultListener's). */
public abstract class WxPayJs {
    public abstract void onPayResult(int code);
}
