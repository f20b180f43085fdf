package com.garnorio.ccsdk;

/** The game's order as the ccpay SDK sends it to its server. */
public class SdkOrderInfo {
    public String transactionNo;
    public String productId;
    public String ext;
    public String productTitle;
    /**
     * The amount is kept as text, just as the game passes it.
     */
    public String orderAmount;
}
