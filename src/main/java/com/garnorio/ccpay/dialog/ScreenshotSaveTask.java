/*
 * Writes the screenshot on its own thread, then posts a toast task through the login-success
 * dialog with no delay. If the manager has cleared that dialog in the meantime, nothing is posted.
 */
package com.garnorio.ccpay.dialog;

import android.graphics.Bitmap;

import com.garnorio.ccpay.util.LoginInfoManager;

class ScreenshotSaveTask implements Runnable {
    ScreenshotSaveTask(ScreenshotClickListener parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    final ScreenshotClickListener parent;

    final Bitmap bitmap;

    @Override
    public void run() {
        StringBuffer result = new StringBuffer();
        String save = LoginInfoManager.saveScreenshot(parent.context, bitmap);
        result.append(save);
        if (parent.manager.loginSuccessDialog != null) {
            parent.manager.loginSuccessDialog.postDelayed(new ScreenshotToastTask(this, result), 0L);
        }
    }
}
