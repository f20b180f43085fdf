package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** A community plate (section) of the app: its id and name. */
public class PlateDetailBean {
    public String sectionId;
    public String name;

    public PlateDetailBean(JSONObject json) {
        sectionId = json.optString("sectionId");
        name = json.optString("name");
    }
}
