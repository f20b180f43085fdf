/*
 * Confirms a pending WebView JavaScript dialog result, then has the owning fragment close its
 * dialog.
 */
package com.garnorio.ccpay.feature;

import android.view.View;
import android.webkit.JsResult;

/**
 * 用于确定的监听
 *
 */
class ConfirmClickListener implements View.OnClickListener {

    /**
     * 归属的界面
     */
    final WebFragment host;
    final JsResult result;

    ConfirmClickListener(WebFragment host, JsResult result) {
        super();
        this.host = host;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // Confirming resolves the pending call, so the page's script can continue before the
        // dialog goes.
        result.confirm();
        host.dismissDialog();
    }
}
