package com.garnorio.ccpay.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** A group of the FAQ: its id and name, and its questions (FaqItem), which FaqListRequest adds to it. */
public class FaqGroup {
    public String groupId;
    public String groupName;
    /**
     * Starts empty and the constructor leaves it so; a group with no questions keeps an empty
     * list.
     */
    public List<FaqItem> items = new ArrayList<FaqItem>();

    public FaqGroup(JSONObject json) {
        // A missing key leaves an empty string, never null.
        groupId = json.optString("group_id");
        groupName = json.optString("group_name");
    }
}
