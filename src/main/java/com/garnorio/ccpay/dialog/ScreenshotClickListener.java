/*
 * Saves a picture of the login-success dialog when its confirm button is clicked. It captures the
 * dialog window's drawing cache, shows the wait dialog and hands the bitmap to a new thread.
 * Without available external storage it only shows a toast.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.MemoryUtil;
import com.garnorio.ccpay.util.ToastUtils;

class ScreenshotClickListener implements View.OnClickListener {

    ScreenshotClickListener(LoginDialogManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    final LoginDialogManager manager;

    final Context context;

    @Override
    public void onClick(View v) {
        if (MemoryUtil.isSdcardAvailable()) {
            // Reads the manager's current login-success dialog, so that dialog must still be
            // tracked when the click arrives.
            View decorView = manager.loginSuccessDialog.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            Bitmap bitmap = decorView.getDrawingCache();
            manager.showWaitDialog(context, context.getString(R.string.lion_dlg_screen_shot_save_ing), false);
            new Thread(new ScreenshotSaveTask(this, bitmap)).start();
        } else {
            ToastUtils.showLong(context, context.getString(R.string.lion_toast_sdcard_unable));
        }
    }
}
