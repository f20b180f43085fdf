package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** A game card of one value: its name and the pay channel code it stands for. */
public class GameCardBean {
    public String name;
    public String code;

    /**
     * A missing name or code reads as an empty string, never null.
     */
    public GameCardBean(JSONObject json) {
        name = json.optString("name");
        code = json.optString("code");
    }
}
