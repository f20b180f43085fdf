package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** A community plate (section) of the app: its id, name, and how many subjects it has today and in all. */
public class PlateDetailBean {
    public String sectionId;
    public String name;
    public int todayCount;
    public int totalCount;

    /**
     * Missing counts read 0, and a missing id or name reads as an empty string.
     */
    public PlateDetailBean(JSONObject json) {
        sectionId = json.optString("sectionId");
        name = json.optString("name");
        todayCount = json.optInt("todayCount");
        totalCount = json.optInt("totalCount");
    }
}
