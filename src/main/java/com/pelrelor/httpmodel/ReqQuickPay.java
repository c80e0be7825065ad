package com.pelrelor.httpmodel;

import sa.c_2;

public class ReqQuickPay {
    @c_2("Mobile")
    private String mobile;

    @c_2("OrderReasonID")
    private int orderReasonID;

    /**
     * Amount is kept as text, so no rounding or numeric check happens here. For example, "12.500"
     * is held exactly as written.
     */
    @c_2("Amount")
    private String amount;

    @c_2("UserID")
    private int userID;

    @c_2("Note")
    private String note;

    @c_2("Method")
    private String method;

    @c_2("MedFirmID")
    private String medFirmID;

    @c_2("Currency")
    private String Currency;

    /**
     * The argument order differs from the field order: the two ids come first, then amount, note,
     * method, firm id and currency. Swapping two String arguments still compiles.
     */
    public ReqQuickPay(int orderReasonID, int userID, String amount, String note, String method, String medFirmID, String currency) {
        this.orderReasonID = orderReasonID;
        this.userID = userID;
        this.amount = amount;
        this.note = note;
        this.method = method;
        this.medFirmID = medFirmID;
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
