package com.quicksdk.utility;

/** Stand-in (aggregator framework): the framework's own configuration of the channel and product. */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    private int channelType;
    private String productCode = "";

    public static AppConfig getInstance() {
        return instance;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getProductCode() {
        return productCode;
    }
}
