package com.quicksdk.apiadapter.chongchong;

/** What the channel tells the framework about the logged-in user beyond the login: adult or not, and age. */
public class ExtendAdapter {
    /**
     * Created eagerly, so every caller shares this one instance. Adult stays false and age stays 0
     * until the channel sets them.
     */
    private static final ExtendAdapter instance = new ExtendAdapter();

    private boolean adult;
    private int age;

    public static ExtendAdapter getInstance() {
        return instance;
    }

    public void setAdultChannel(boolean adult) {
        this.adult = adult;
    }

    public void setAgeChannel(int age) {
        this.age = age;
    }
}
