/*
 * Holds one account of the login history: its name, password, app name and a timestamp, all
 * private and written through the constructors or setters. The class is Serializable. The password
 * has a setter but no getter here, so only the name and the timestamp can be read back.
 */
package com.garnorio.ccpay.bean;

import java.io.Serializable;

/** An account that logged in on this device, kept in the account history. */
public class LoginInfo implements Serializable {
    private String userName;
    private String password;
    private String appName;
    /**
     * Stays 0 until setTimestamp is called, because neither constructor sets it.
     */
    private long timestamp;

    public LoginInfo() {
    }

    public LoginInfo(String userName, String password, String appName) {
        this.userName = userName;
        this.password = password;
        this.appName = appName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
