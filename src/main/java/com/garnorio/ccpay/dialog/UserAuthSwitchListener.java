/*
 * Dismisses the verification dialog and logs out through CCPaySdk; the cast requires the dialog's
 * context to be an Activity.
 */
package com.garnorio.ccpay.dialog;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.sdk.CCPaySdk;

class UserAuthSwitchListener implements View.OnClickListener {
    final AuthenticationDialog dialog;

    UserAuthSwitchListener(AuthenticationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CCPaySdk.getInstance().logout((Activity) dialog.mContext);
    }
}
