package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * There are no setters or constructor arguments, so these fields are filled only by whatever
 * writes them directly.
 */
public class QuickPay {

    @c_2("MBHRefID")
    private String mBHRefID;

    @c_2("OrderID")
    private String orderID;

    @c_2("CardSecurityText")
    private String cardSecurityText;

    @c_2("PaymentUID")
    private String paymentUID;

    @c_2("merchant")
    private Merchant merchant;


    public String getMBHRefID() {
        return mBHRefID;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getCardSecurityText() {
        return cardSecurityText;
    }

    public String getPaymentUID() {
        return paymentUID;
    }

    public Merchant getMerchant() {
        return merchant;
    }

}
