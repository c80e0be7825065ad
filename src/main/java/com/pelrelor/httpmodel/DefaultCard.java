/*
 * Holds one saved payment card read from JSON: brand, expiry, id, number, logo and method, all
 * Strings with getters only. The IsDefault flag is text too, so callers decide how to read it.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class DefaultCard {
    @SerializedName("CardBrand")
    private String cardBrand;
    @SerializedName("CardExpiry")
    private String cardExpiry;
    @SerializedName("CardID")
    private String cardID;
    /**
     * Card number and expiry are kept exactly as received; no formatting happens here.
     */
    @SerializedName("CardNumber")
    private String cardNumber;
    @SerializedName("IsDefault")
    private String isDefault;
    @SerializedName("Logo")
    private String logo;
    @SerializedName("Method")
    private String method;

    public String getCardBrand() {
        return cardBrand;
    }

    public String getCardExpiry() {
        return cardExpiry;
    }

    public String getCardID() {
        return cardID;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getLogo() {
        return logo;
    }

    public String getMethod() {
        return method;
    }
}
