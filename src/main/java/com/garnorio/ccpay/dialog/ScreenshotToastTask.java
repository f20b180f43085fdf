/*
 * Shows the save result as a toast, then closes the wait dialog and the login-success dialog.
 * Closing the latter fires its dismiss listener, which reports login success.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.util.ToastUtils;

class ScreenshotToastTask implements Runnable {

    ScreenshotToastTask(ScreenshotSaveTask parent, StringBuffer result) {
        this.parent = parent;
        this.result = result;
    }

    final ScreenshotSaveTask parent;

    final StringBuffer result;

    @Override
    public void run() {
        ToastUtils.showLong(parent.parent.context, result.toString());
        parent.parent.manager.dismissWaitDialog();
        parent.parent.manager.dismissLoginSuccessDialog();
    }
}
