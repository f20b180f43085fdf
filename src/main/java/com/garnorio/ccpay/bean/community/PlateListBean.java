package com.garnorio.ccpay.bean.community;

import com.garnorio.ccpay.bean.CommunitySubjectBean;

import java.util.List;

import org.json.JSONObject;

/** A plate's notices and its pinned subjects (topics), which its list of all subjects shows first. */
public class PlateListBean {
    public List noticeList;
    public List topicList;

    public PlateListBean(JSONObject json) {
        // Either key may be absent; optJSONArray then hands null to CommunitySubjectBean.list.
        noticeList = CommunitySubjectBean.list(json.optJSONArray("notices"));
        topicList = CommunitySubjectBean.list(json.optJSONArray("topics"));
    }
}
