package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** A coupon of the user: its code, what it takes off, and the least order price it is for ("" for any). */
public class CouponBean {
    public String code;
    public double amount;
    public String minimumAmount;

    public CouponBean(JSONObject json) {
        code = json.optString("code");
        // NaN when the server sends no amount.
        amount = json.optDouble("amount");
        // Kept as text; empty means an order of any price.
        minimumAmount = json.optString("minimumAmount");
    }
}
