/*
 * Dialog click handler for the email-binding screen: whichever button is pressed, since the which
 * argument is ignored, it reopens UserCenterActivity with status "usercenter" and clears the
 * activities above it on the stack.
 */
package com.dornebex.usercenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dornebex.util.Utils;

class BandEmailDialogListener implements DialogInterface.OnClickListener {
    final UserCenterBandEmailActivity activity;

    BandEmailDialogListener(UserCenterBandEmailActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("status","usercenter");
        Utils.startActivity(activity,
                UserCenterActivity.class,
                bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
