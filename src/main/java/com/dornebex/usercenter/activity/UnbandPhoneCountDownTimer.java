/*
 * Drives the resend countdown on the phone-unbinding screen's get-code view: each tick shows the
 * localized prefix followed by the remaining whole seconds, and finishing re-enables the view with
 * its normal label.
 */
package com.dornebex.usercenter.activity;

import android.os.CountDownTimer;

import com.dornebex.util.ResourceUtil;

class UnbandPhoneCountDownTimer extends CountDownTimer {
    final UserCenterUnbandPhoneActivity activity;

    UnbandPhoneCountDownTimer(UserCenterUnbandPhoneActivity activity,long millisInFuture, long countDownInterval){
        super(millisInFuture,countDownInterval);
        this.activity = activity;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Updates are skipped while the activity has no view reference, and any exception is
            // printed instead of ending the timer callbacks.
            if (activity.getCodeView != null) {
                activity.getCodeView.setText(activity.getString(ResourceUtil.getStringId(activity,
                        "sh_get_code_time")) + (millisUntilFinished / 1000) + "s");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFinish() {
        try {
            // Re-enabling here matters because the activity disables the view when a code is sent
            // and relies on this callback, called directly as well as by the timer, to undo it.
            if (activity.getCodeView != null) {
                activity.getCodeView.setEnabled(true);
                activity.getCodeView.setText(ResourceUtil.getStringId(activity,"sh_get_code"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
