package com.garnorio.ccpay.bean.community;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A plate's notices and topics, each as the server gives it. */
public class PlateListBean {
    public List noticeList;
    public List topicList;

    public PlateListBean(JSONObject json) {
        noticeList = list(json.optJSONArray("notices"));
        topicList = list(json.optJSONArray("topics"));
    }

    private static List list(JSONArray array) {
        List list = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }
}
