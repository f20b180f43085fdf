/*
 * On confirm, saves the no-again choice only when it is selected, dismisses the dialog, and then
 * calls onFWHide. The listener is read after dismiss, a method this dialog does not override.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.j.prefs.GeneralPrefs;

class WelfareHideSureListener implements View.OnClickListener {
    final WelfareHideDialog dialog;

    WelfareHideSureListener(WelfareHideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.noAgainView.isSelected()) {
            GeneralPrefs.getInstance().setFwNoticeHidden();
        }
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onFWHide();
        }
    }
}
