package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/** A reply to the user's feedback: the feedback it answers (title), the reply (desc) and its time in ms. */
public class SystemMsgBean {
    public String title;
    public String desc;
    public long time;

    public SystemMsgBean(JSONObject json) {
        title = json.optString("title");
        desc = json.optString("desc");
        // In ms; a missing time reads 0 and missing texts read empty.
        time = json.optLong("time");
    }
}
