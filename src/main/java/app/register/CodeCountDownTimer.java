/*
 * Drives the countdown label on the owning registration dialog's code button. When the countdown
 * finishes, it re-enables the button and restores its label from a string resource. Errors while
 * updating the button are printed and swallowed.
 */
package app.register;

import android.os.CountDownTimer;

import com.dornebex.util.ResourceUtil;

class CodeCountDownTimer extends CountDownTimer {
    final PhoneRegistDialog owner;

    CodeCountDownTimer(PhoneRegistDialog owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            if (owner.codeButton != null) {
                // Integer division drops the remainder, so 59800 ms left shows "59s".
                owner.codeButton.setText(millisUntilFinished / 1000 + "s");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        try {
            if (owner.codeButton != null) {
                owner.codeButton.setEnabled(true);
                owner.codeButton.setText(ResourceUtil.getStringId(owner.getViewContext(), "sh_get_code"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
