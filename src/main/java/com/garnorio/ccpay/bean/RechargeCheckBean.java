package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** The server's yes to paying an amount. */
public class RechargeCheckBean {
    /**
     * Keeps nothing of the JSON; having an instance is the yes.
     */
    public RechargeCheckBean(JSONObject json) {
    }
}
