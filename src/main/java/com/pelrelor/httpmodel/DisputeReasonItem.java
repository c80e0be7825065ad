package com.pelrelor.httpmodel;

import sa.JsonName;

public class DisputeReasonItem {
    @JsonName("id")
    private String id;
    @JsonName("Note")
    private String note;
    /**
     * The offer-prefixed fields take keys without the prefix: offerAmount reads "Amount",
     * offerCurrency "Currency", offerDiscountAmt "DiscountAmt". A field can be renamed freely as
     * long as its key stays.
     */
    @JsonName("Amount")
    private String offerAmount;
    @JsonName("Currency")
    private String offerCurrency;
    @JsonName("DiscountAmt")
    private String offerDiscountAmt;
    @JsonName("OfferID")
    private String offerID;
    @JsonName("IsDiscounted")
    private String offerIsDiscounted;
    @JsonName("Reason")
    private String reason;
    @JsonName("ReasonID")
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
