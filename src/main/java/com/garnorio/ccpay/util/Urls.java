package com.garnorio.ccpay.util;

/** Pages of the ccpay site that the SDK opens. */
public class Urls {
    /** The user agreement (a placeholder host, like the shipped ccpay_url). */
    public static final String USER_AGREEMENT_URL = "https://ccpay.example/agreement.html";
}
