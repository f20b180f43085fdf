package com.garnorio.ccpay.bean;

/** An order to pay from the wallet: the balance, the price to pay and the goods' name. */
public class CcpayOrder {
    public double balance;
    /**
     * The price after the coupon, as OrderPayActivity passes it.
     */
    public double price;
    public String orderName;

    public CcpayOrder(double balance, double price, String orderName) {
        this.balance = balance;
        this.price = price;
        this.orderName = orderName;
    }
}
