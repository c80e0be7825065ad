/*
 * Holds one invoice record read from JSON, with Gson's @SerializedName binding each field to its
 * key. There are no setters or constructors, so values come only from reflective deserialization
 * and are read back through the getters. Every field, amounts and flags included, is kept as a
 * String, and any parsing is left to callers.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class CheckInvoice {
    /**
     * Amount stays text, so arithmetic needs an explicit parse first. A key missing from the JSON
     * leaves the field null.
     */
    @SerializedName("Amount")
    private String amount;
    @SerializedName("CancelationNote")
    private String cancelationNote;
    @SerializedName("CreatedOn")
    private String createdOn;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("ExpiredDate")
    private String expiredDate;
    @SerializedName("ExternalRef")
    private String externalRef;
    /**
     * Lowercase "id" is a separate key from "InvoiceID"; both are kept and read independently.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("InvoiceID")
    private String invoiceID;
    @SerializedName("InvoiceReasonID")
    private String invoiceReasonID;
    /**
     * IsVAT arrives as text; nothing here turns it into a boolean.
     */
    @SerializedName("IsVAT")
    private String isVAT;
    @SerializedName("LastModified")
    private String lastModified;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Note")
    private String note;
    @SerializedName("PhoneCode")
    private String phoneCode;
    @SerializedName("ReceivedOn")
    private String receivedOn;
    @SerializedName("Status")
    private String status;
    @SerializedName("UserID")
    private String userID;
    /**
     * The Java name vAT maps to the key "VAT" and is exposed as getVAT.
     */
    @SerializedName("VAT")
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
