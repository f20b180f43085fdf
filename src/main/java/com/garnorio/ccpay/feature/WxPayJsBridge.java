/*
 * JavaScript interface methods run off the main thread, so the pay result code is posted to the
 * fragment activity's UI thread as a PayResultTask.
 */
package com.garnorio.ccpay.feature;

import android.webkit.JavascriptInterface;

import com.garnorio.ccpay.js.WxPayJs;

class WxPayJsBridge extends WxPayJs {

    final WebPayFragment fragment;

    WxPayJsBridge(WebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @JavascriptInterface
    public void onPayResult(int code) {
        fragment.getActivity().runOnUiThread(new PayResultTask(this, code));
    }
}
