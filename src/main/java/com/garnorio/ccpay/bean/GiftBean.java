package com.garnorio.ccpay.bean;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A gift of the app as the server gives it for the account. status is "booking" or "booked" before it opens,
 * "take" or "taked" while it has codes, "amoy" or "isamoy" once they are all taken (a taken code can then be
 * looked for); code is the account's code. useTime is when it opens, in ms.
 */
public class GiftBean {
    public String giftId;
    public String name;
    public String iconUrl;
    public boolean useDefaultIcon;
    public String content;
    public String useMethod;
    public String status;
    public String code;
    public int remainCount;
    public int totalCount;
    public int codeNumber;
    public int points;
    public long useTime;
    public double minAmount;
    public double deductAmount;
    public boolean clickable;
    private boolean comingSoon;

    public GiftBean(JSONObject json) {
        giftId = json.optString("id");
        name = json.optString("title");
        iconUrl = json.optString("icon");
        // An absent or empty icon address makes the default icon show instead.
        useDefaultIcon = TextUtils.isEmpty(iconUrl);
        content = json.optString("content");
        useMethod = json.optString("useMethod");
        status = json.optString("status");
        code = json.optString("code");
        remainCount = json.optInt("remainCount");
        totalCount = json.optInt("totalCount");
        codeNumber = json.optInt("codeNumber");
        points = json.optInt("points");
        // In ms; a missing value reads 0.
        useTime = json.optLong("useTime");
        // The explicit 0 keeps a missing amount from reading as NaN, which optDouble gives by
        // default.
        minAmount = json.optDouble("minAmount", 0);
        deductAmount = json.optDouble("deductAmount", 0);
        comingSoon = json.optBoolean("comingSoon");
    }

    /**
     * Any positive count makes a points gift; 0 or a negative value does not.
     */
    public boolean isPointsGift() {
        return points > 0;
    }

    public boolean isComingSoon() {
        return comingSoon;
    }
}
