/*
 * Holds one dispute reason with an attached offer, read from JSON by Gson and exposed through
 * getters only.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class DisputeReasonItem {
    @SerializedName("id")
    private String id;
    @SerializedName("Note")
    private String note;
    /**
     * Java names differ from the keys here: Amount, Currency, DiscountAmt, OfferID and
     * IsDiscounted land in the offer-prefixed fields. Match the JSON by key, not by field name.
     */
    @SerializedName("Amount")
    private String offerAmount;
    @SerializedName("Currency")
    private String offerCurrency;
    @SerializedName("DiscountAmt")
    private String offerDiscountAmt;
    @SerializedName("OfferID")
    private String offerID;
    @SerializedName("IsDiscounted")
    private String offerIsDiscounted;
    /**
     * Reason holds the text and ReasonID its id; both are Strings.
     */
    @SerializedName("Reason")
    private String reason;
    @SerializedName("ReasonID")
    private String reasonID;

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public String getOfferCurrency() {
        return offerCurrency;
    }

    public String getOfferDiscountAmt() {
        return offerDiscountAmt;
    }

    public String getOfferID() {
        return offerID;
    }

    public String getOfferIsDiscounted() {
        return offerIsDiscounted;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonID() {
        return reasonID;
    }
}
