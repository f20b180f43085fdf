/*
 * Receives the SMS code entered in the update-phone dialog after it passes validation.
 */
package com.garnorio.ccpay.dialog;

public interface UpdatePhoneListener {
    /**
     * 输入的验证码
     *
     * @param verifyCode
     */
    public void onVerifyCode(String verifyCode);
}
