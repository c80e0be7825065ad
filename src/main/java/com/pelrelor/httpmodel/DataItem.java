package com.pelrelor.httpmodel;

import sa.JsonName;

public class DataItem {

    @JsonName("VatAmt")
    private String vatAmt;
    @JsonName("BookingID")
    private String bookingID;
    @JsonName("Amount")
    private String amount;
    @JsonName("IsVAT")
    private String isVAT;
    @JsonName("LastModified")
    private String lastModified;
    @JsonName("Status")
    private String status;
    @JsonName("Type")
    private String type;
    /**
     * Unlike the string flags elsewhere, IsRead is an int and OrderRepay a boolean. A missing
     * value reads as 0 or false, indistinguishable from a real zero or false.
     */
    @JsonName("IsRead")
    private int issRead;
    @JsonName("Currency")
    private String currency;
    @JsonName("OrderID")
    private String orderID;
    /**
     * OrderPaymentID and OrderPayID are two separate fields with separate getters, and one never
     * fills the other.
     */
    @JsonName("OrderPaymentID")
    private String orderPaymentID;
    @JsonName("CreatedOn")
    private String createdOn;
    @JsonName("Note")
    private String note;
    @JsonName("OrderReasonID")
    private String orderReasonID;
    @JsonName("OrderRepay")
    private boolean orderRepay;

    public String orderForDate;
    @JsonName("OrderPayID")
    private String orderPayID;
    @JsonName("MedFirmID")
    private String medFirmID;
    @JsonName("ExpireOn")
    private String expireOn;
    @JsonName("orderReason")
    private OrderReason orderReason;
    @JsonName("StatusName")
    private String statusName;
    @JsonName("medicalfirm")
    private Medicalfirm medicalfirm;

    /**
     * Only the read flag, the repay flag and the order date have setters. Every other field is
     * read-only from outside.
     */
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
