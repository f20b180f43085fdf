package com.garnorio.ccpay.bean;

import java.io.Serializable;

/** An account of the older history file, which init moves into the current one. */
public class LegacyLoginInfo implements Serializable {
    /**
     * Set only by Java deserialization; no constructor or setter here sets it.
     */
    private String userName;

    public String getUserName() {
        return userName;
    }
}
