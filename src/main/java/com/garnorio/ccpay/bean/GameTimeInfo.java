package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * The play-time answer: whether the user's time is limited and how many seconds are left, and which tip to show
 * (real-name, which may be a must, or a notice) with its text.
 */
public class GameTimeInfo {
    private boolean limited;
    private boolean authTip;
    private boolean noticeTip;
    private boolean mustAuth;
    public String msg;
    public int remainTime;

    /**
     * Missing flags read false and a missing remainTime reads 0, so an empty answer means not
     * limited and no tip.
     */
    public GameTimeInfo(JSONObject json) {
        limited = json.optBoolean("limited");
        authTip = json.optBoolean("authTip");
        noticeTip = json.optBoolean("noticeTip");
        mustAuth = json.optBoolean("mustAuth");
        msg = json.optString("msg");
        remainTime = json.optInt("remainTime");
    }

    public boolean isLimited() {
        return limited;
    }

    public boolean needAuthTip() {
        return authTip;
    }

    public boolean needNoticeTip() {
        return noticeTip;
    }

    /**
     * True means the real-name tip cannot be passed over.
     */
    public boolean mustAuth() {
        return mustAuth;
    }
}
