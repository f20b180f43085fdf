package com.garnorio.ccpay.bean;

import android.text.TextUtils;

/** The user's real-name record: name, ID number and whether a photo was sent; empty until the user has one. */
public class EntityAuthBean {
    public String userName;
    public String userCard;
    public boolean uploadIcon;

    /** Whether the user still has to pass the real-name check. */
    public boolean isNeedAuth() {
        // A null or empty ID number means the check is still needed.
        return TextUtils.isEmpty(userCard);
    }

    /**
     * Same rule as isNeedAuth.
     */
    public boolean showUserAuth() {
        return isNeedAuth();
    }
}
