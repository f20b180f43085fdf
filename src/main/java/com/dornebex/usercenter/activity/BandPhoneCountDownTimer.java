/*
 * Drives the resend countdown on the phone-binding screen's get-code button: each tick shows the
 * localized prefix followed by the remaining whole seconds, and finishing re-enables the button
 * with its normal label.
 */
package com.dornebex.usercenter.activity;

import android.os.CountDownTimer;

import com.dornebex.util.ResourceUtil;

class BandPhoneCountDownTimer extends CountDownTimer {
    final UserCenterBandPhoneActivity activity;

    BandPhoneCountDownTimer(UserCenterBandPhoneActivity activity,long millisInFuture, long countDownInterval){
        super(millisInFuture,countDownInterval);
        this.activity = activity;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Updates are skipped while the activity has no button reference, and any exception is
            // printed rather than stopping the timer callbacks.
            if (activity.getCodeButton != null) {
                // Integer division truncates: with 59,400 ms left this gives 59, so the label
                // reads the prefix followed by "59s".
                activity.getCodeButton.setText(activity.getString(ResourceUtil.getStringId(activity,
                "sh_get_code_time")) +( millisUntilFinished / 1000) + "s");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFinish() {
        try {
            if (activity.getCodeButton != null) {
                activity.getCodeButton.setEnabled(true);
                activity.getCodeButton.setText(ResourceUtil.getStringId(activity,"sh_get_code"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
