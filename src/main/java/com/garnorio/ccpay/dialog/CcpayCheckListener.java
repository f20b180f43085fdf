/*
 * Callback the order check dialog uses when the balance covers the price.
 */
package com.garnorio.ccpay.dialog;

public interface CcpayCheckListener {
    /**
     * 余额充足时确认
     */
    public void onRecharge();
}
