/*
 * Read-only Gson target for a quick-pay payload. It holds reference, order, card-security and
 * payment identifiers plus a nested Merchant. With getters and no setters, the fields are filled
 * only when Gson deserializes the payload.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class QuickPay {

    @SerializedName("MBHRefID")
    private String mBHRefID;

    @SerializedName("OrderID")
    private String orderID;

    @SerializedName("CardSecurityText")
    private String cardSecurityText;

    @SerializedName("PaymentUID")
    private String paymentUID;

    @SerializedName("merchant")
    private Merchant merchant;


    /**
     * The getter capitalizes the leading m of the field, so the JSON key MBHRefID and the getter
     * name match.
     */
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
