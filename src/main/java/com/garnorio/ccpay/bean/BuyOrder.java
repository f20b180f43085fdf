package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** The trade order that the server made for the game's order. */
public class BuyOrder {
    public String transactionNo;

    public BuyOrder(JSONObject json) {
        // Empty when the server sends no transactionNo.
        transactionNo = json.optString("transactionNo");
    }
}
