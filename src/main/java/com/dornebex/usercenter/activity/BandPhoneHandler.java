/*
 * Fills the phone-binding code input from messages whose what is 10000, using the text of msg.obj.
 */
package com.dornebex.usercenter.activity;

import android.os.Handler;
import android.os.Message;

class BandPhoneHandler extends Handler {
    final UserCenterBandPhoneActivity activity;

    BandPhoneHandler(UserCenterBandPhoneActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if(10000 == msg.what){
            // Only acts while codeSent is true, and clearing the flag stops a later message from
            // overwriting the filled code.
            if (activity.codeSent) {
                activity.codeInput.setText(msg.obj.toString());
                activity.codeSent = false;
            }
        }
    }
}
