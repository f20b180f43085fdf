package com.garnorio.ccpay.bean;

/**
 * How one-key registration goes, as the server tells it: the number to send the SMS to, the end of its text, how
 * many times to ask for the account, whether to send the SMS ("1"), and the way ("normal" by SMS, "phone" by the
 * device's phone number).
 */
public class QuickRegisterInfoBean {
    public int loopTime;
    public String sendNum;
    public String status;
    public String smsSuffixText;
    public String randomUserName;
    public String randomPassword;
    public String registWay;
    /**
     * Stays "send_sms" unless something assigns another type.
     */
    public String smsType = "send_sms";

    public boolean isSendSms() {
        // Only the exact string "1" counts; null, "0" or anything else means no SMS.
        return "1".equals(status);
    }

    public boolean isPhoneRegister() {
        return "phone".equals(registWay);
    }
}
