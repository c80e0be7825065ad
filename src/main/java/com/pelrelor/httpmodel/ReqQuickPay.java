/*
 * Collects the fields of a payment request (reason id, user, amount, note, method, firm and
 * currency), which Gson writes under capitalized keys such as Amount and Currency. Most values
 * come from the constructor; only currency can change afterwards, through its setter.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqQuickPay {
    @SerializedName("Mobile")
    private String mobile;

    @SerializedName("OrderReasonID")
    private int orderReasonID;

    /**
     * The amount, like the firm id and currency, is kept as text. No numeric rounding or
     * formatting happens here; the string is sent exactly as given.
     */
    @SerializedName("Amount")
    private String amount;

    @SerializedName("UserID")
    private int userID;

    @SerializedName("Note")
    private String note;

    @SerializedName("Method")
    private String method;

    @SerializedName("MedFirmID")
    private String medFirmID;

    @SerializedName("Currency")
    private String Currency;

    /**
     * The seven parameters are positional and five are Strings. Swapping two String arguments
     * still compiles, so every call site must follow this exact order.
     */
    public ReqQuickPay(int orderReasonID, int userID, String amount, String note, String method, String medFirmID, String currency) {
        this.orderReasonID = orderReasonID;
        this.userID = userID;
        this.amount = amount;
        this.note = note;
        this.method = method;
        this.medFirmID = medFirmID;
        // The field is named Currency with a capital C, so the lowercase parameter does not shadow
        // it and no this prefix is needed.
        Currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getMedFirmID() {
        return medFirmID;
    }

    public String getMethod() {
        return method;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNote() {
        return note;
    }

    public int getOrderReasonID() {
        return orderReasonID;
    }

    public int getUserID() {
        return userID;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }
}
