package com.garnorio.ccpay.util;

/** Values the SDK falls back on. */
public class ValueUtil {
    /** The end of the one-key registration text when the server's registration info can't be had. */
    public static String getDefaultRegisterContent() {
        // The same text on every call, with nothing from the device added.
        return "#ZC";
    }
}
