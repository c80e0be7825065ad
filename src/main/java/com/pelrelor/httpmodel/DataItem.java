/*
 * Describes one order entry from JSON: status, amounts and VAT as Strings, plus nested OrderReason
 * and Medicalfirm objects. Most fields are read-only once Gson fills them. Only the read flag, the
 * repay flag and orderForDate have setters, so these three can change in memory after parsing.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("VatAmt")
    private String vatAmt;
    @SerializedName("BookingID")
    private String bookingID;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("IsVAT")
    private String isVAT;
    @SerializedName("LastModified")
    private String lastModified;
    @SerializedName("Status")
    private String status;
    @SerializedName("Type")
    private String type;
    /**
     * IsRead is parsed as an int, so the JSON value must be a number; a missing key leaves 0. The
     * Java name issRead is used as it stands by its getter and setter.
     */
    @SerializedName("IsRead")
    private int issRead;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("OrderID")
    private String orderID;
    /**
     * OrderPaymentID and OrderPayID are two separate keys with separate fields.
     */
    @SerializedName("OrderPaymentID")
    private String orderPaymentID;
    @SerializedName("CreatedOn")
    private String createdOn;
    @SerializedName("Note")
    private String note;
    @SerializedName("OrderReasonID")
    private String orderReasonID;
    /**
     * A primitive boolean, so it is false when OrderRepay is absent; setOrderRepay can override it
     * later.
     */
    @SerializedName("OrderRepay")
    private boolean orderRepay;

    public String orderForDate;
    @SerializedName("OrderPayID")
    private String orderPayID;
    @SerializedName("MedFirmID")
    private String medFirmID;
    @SerializedName("ExpireOn")
    private String expireOn;
    /**
     * These nested objects use lowercase keys, unlike the capitalized scalar keys.
     */
    @SerializedName("orderReason")
    private OrderReason orderReason;
    /**
     * StatusName sits beside Status, and both are Strings.
     */
    @SerializedName("StatusName")
    private String statusName;
    @SerializedName("medicalfirm")
    private Medicalfirm medicalfirm;

    public void setIssRead(int issRead) {
        this.issRead = issRead;
    }

    public int getIssRead() {
        return issRead;
    }

    public String getVatAmt() {
        return vatAmt;
    }

    public String getBookingID() {
        return bookingID;
    }

    public String getAmount() {
        return amount;
    }

    public String getIsVAT() {
        return isVAT;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getMedFirmID() {
        return medFirmID;
    }

    public String getExpireOn() {
        return expireOn;
    }

    public String getNote() {
        return note;
    }

    public String getOrderReasonID() {
        return orderReasonID;
    }

    public boolean getOrderRepay() {
        return orderRepay;
    }

    public OrderReason getOrderReason() {
        return orderReason;
    }

    public String getStatusName() {
        return statusName;
    }

    public Medicalfirm getMedicalfirm() {
        return medicalfirm;
    }

    public String getOrderPayID() {
        return orderPayID;
    }

    public String getOrderForDate() {
        return orderForDate;
    }

    public void setOrderRepay(boolean orderRepay) {
        this.orderRepay = orderRepay;
    }

    public void setOrderForDate(String orderForDate) {
        this.orderForDate = orderForDate;
    }

    public String getOrderPaymentID() {
        return orderPaymentID;
    }
}
