/*
 * Closes the bind-phone dialog when its close view is clicked; dismissing also drops the dialog's
 * bind listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 绑定手机号、验证手机号
 */
class BindPhoneCloseListener implements View.OnClickListener{
    final BindPhoneDialog dialog;

    BindPhoneCloseListener(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
