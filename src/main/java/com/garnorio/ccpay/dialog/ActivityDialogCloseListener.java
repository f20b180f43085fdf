/*
 * Handles the activity notice's close button: with showDetail it first opens the activity URL as a
 * web page, then it dismisses and notifies the listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.util.launch.WebLauncher;

class ActivityDialogCloseListener implements View.OnClickListener {
    final ActivityDialog dialog;

    ActivityDialogCloseListener(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Read before dismiss, which clears activityInfo.
        if (dialog.activityInfo.showDetail) {
            WebLauncher.openWebPage(dialog.mContext, dialog.activityInfo.title, dialog.activityInfo.url);
        }
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onDialogDismiss();
        }
    }
}
