/*
 * Handles the activity notice's confirm button by opening the detail screen when showDetail is
 * set, or else the activity URL, then dismissing and notifying the dismiss listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.util.FileUtils;
import com.garnorio.ccpay.util.launcher.DetailLauncher;
import com.garnorio.ccpay.util.launch.WebLauncher;

class ActivityDialogConfirmListener implements View.OnClickListener {
    final ActivityDialog dialog;

    ActivityDialogConfirmListener(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Logs the context that is about to launch the next screen.
        FileUtils.log("mContext:" + dialog.mContext);
        // Must run before the dismiss below, which sets activityInfo to null.
        if (dialog.activityInfo.showDetail) {
            // 显示详情
            DetailLauncher.startDetail(dialog.mContext);
        } else {
            // 直接打开活动地址
            WebLauncher.openWebPage(dialog.mContext, dialog.activityInfo.title, dialog.activityInfo.url);
        }
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onDialogDismiss();
        }
    }
}
