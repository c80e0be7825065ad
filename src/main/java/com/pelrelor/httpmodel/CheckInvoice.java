package com.pelrelor.httpmodel;

import sa.JsonName;

/**
 * Read-only invoice record. It has no setters and no constructor, so the private fields can only
 * be filled by reflection. Every value, amounts and flags included, stays the text it was given,
 * and callers parse Amount and VAT themselves.
 */
public class CheckInvoice {
    @JsonName("Amount")
    private String amount;
    @JsonName("CancelationNote")
    private String cancelationNote;
    @JsonName("CreatedOn")
    private String createdOn;
    @JsonName("Currency")
    private String currency;
    @JsonName("ExpiredDate")
    private String expiredDate;
    @JsonName("ExternalRef")
    private String externalRef;
    @JsonName("id")
    private String id;
    @JsonName("InvoiceID")
    private String invoiceID;
    @JsonName("InvoiceReasonID")
    private String invoiceReasonID;
    @JsonName("IsVAT")
    private String isVAT;
    @JsonName("LastModified")
    private String lastModified;
    @JsonName("Mobile")
    private String mobile;
    @JsonName("Note")
    private String note;
    @JsonName("PhoneCode")
    private String phoneCode;
    @JsonName("ReceivedOn")
    private String receivedOn;
    @JsonName("Status")
    private String status;
    @JsonName("UserID")
    private String userID;
    @JsonName("VAT")
    private String vAT;

    public String getAmount() {
        return amount;
    }

    public String getCancelationNote() {
        return cancelationNote;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getExternalRef() {
        return externalRef;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceID() {
        return invoiceID;
    }

    public String getInvoiceReasonID() {
        return invoiceReasonID;
    }

    public String getIsVAT() {
        return isVAT;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNote() {
        return note;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getReceivedOn() {
        return receivedOn;
    }

    public String getStatus() {
        return status;
    }

    public String getUserID() {
        return userID;
    }

    public String getVAT() {
        return vAT;
    }
}
