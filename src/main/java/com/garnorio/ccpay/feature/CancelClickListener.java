/*
 * Cancels a pending WebView JavaScript dialog result, then has the owning fragment close its
 * dialog.
 */
package com.garnorio.ccpay.feature;

import android.view.View;
import android.webkit.JsResult;

/**
 * 用于取消操作的监听
 *
 */
class CancelClickListener implements View.OnClickListener {

    /**
     * 归属的界面
     */
    final WebFragment host;
    final JsResult result;

    CancelClickListener(WebFragment host, JsResult result) {
        super();
        this.host = host;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // Cancelling resolves the pending call, so the page's script can continue before the
        // dialog goes.
        result.cancel();
        host.dismissDialog();
    }
}
