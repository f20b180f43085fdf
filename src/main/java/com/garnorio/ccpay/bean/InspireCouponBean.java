package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** The coupon a paid order earned. */
public class InspireCouponBean {
    /**
     * Keeps no field of the JSON it is given.
     */
    public InspireCouponBean(JSONObject json) {
    }
}
