/*
 * Carries one order as a plain mutable bean, with a getter and setter for every field and two
 * nested objects for the medical firm and the order reason. It implements Serializable, so a whole
 * instance, nested objects included, can travel through Java serialization. Unlike the annotated
 * models, it has no @SerializedName, so a reflective JSON mapper would match keys spelled exactly
 * as the fields, capital letters included. All amounts, dates, flags and ids are Strings.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

public class CheckOrder implements Serializable {

    /**
     * Serialization writes this object too, so whenever the field is non-null
     * MedicalFirmCheckOrder must itself be Serializable, or writing fails with
     * NotSerializableException.
     */
    private MedicalFirmCheckOrder medicalfirm;
    /**
     * These fields start with a capital letter, so their setters assign them without this.; only
     * the lowercase fields need this. because the parameter shadows them.
     */
    private String OrderReasonID;
    private String OrderPayID;
    private String CancelationNote;
    private String LastModified;
    private String Amount;
    private String Currency;
    private String ExpireOn;
    private String Exempted;
    private String DisputeReasonID;
    private String Note;
    private String ReceivedOn;
    private String DisputeNote;
    private String ExternalRef;
    private String BookingID;
    private String Mobile;
    private String IsVAT;
    private String CreatedOn;
    /**
     * VatAmt and VatPercentage are separate strings; nothing here derives one from the other or
     * from Amount.
     */
    private String VatAmt;
    private String OrderID;
    private String Status;
    private String CancelationReasonID;
    private String VatPercentage;
    private String MedFirmID;
    /**
     * Lowercase id is distinct from OrderID and OrderPayID, and each has its own accessor pair.
     */
    private String id;
    private String UserID;
    private String PhoneCode;
    /**
     * payment and bookappointment are plain Strings, not nested objects like medicalfirm.
     */
    private String payment;
    /**
     * The same Serializable rule as for medicalfirm applies to OrderReason whenever it is set.
     */
    private OrderReason orderReason;
    private String bookappointment;

    public String getAmount() {
        return Amount;
    }

    public String getBookappointment() {
        return bookappointment;
    }

    public String getBookingID() {
        return BookingID;
    }

    public String getCancelationNote() {
        return CancelationNote;
    }

    public String getCancelationReasonID() {
        return CancelationReasonID;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getDisputeNote() {
        return DisputeNote;
    }

    public String getDisputeReasonID() {
        return DisputeReasonID;
    }

    public String getExempted() {
        return Exempted;
    }

    public String getExpireOn() {
        return ExpireOn;
    }

    public String getExternalRef() {
        return ExternalRef;
    }

    public String getId() {
        return id;
    }

    public String getIsVAT() {
        return IsVAT;
    }

    public String getLastModified() {
        return LastModified;
    }

    public String getMedFirmID() {
        return MedFirmID;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this order.
     */
    public MedicalFirmCheckOrder getMedicalfirm() {
        return medicalfirm;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getNote() {
        return Note;
    }

    public String getOrderID() {
        return OrderID;
    }

    public String getOrderPayID() {
        return OrderPayID;
    }

    public OrderReason getOrderReason() {
        return orderReason;
    }

    public String getOrderReasonID() {
        return OrderReasonID;
    }

    public String getPayment() {
        return payment;
    }


    public String getPhoneCode() {
        return PhoneCode;
    }

    public String getReceivedOn() {
        return ReceivedOn;
    }

    /**
     * Status is a String, so callers compare its text; no status values are defined here.
     */
    public String getStatus() {
        return Status;
    }



    public String getUserID() {
        return UserID;
    }

    public String getVatAmt() {
        return VatAmt;
    }

    public String getVatPercentage() {
        return VatPercentage;
    }

    /**
     * Setters store the value as given, with no trimming, parsing or null check.
     */
    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setBookappointment(String bookappointment) {
        this.bookappointment = bookappointment;
    }

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }

    public void setCancelationNote(String cancelationNote) {
        CancelationNote = cancelationNote;
    }

    public void setCancelationReasonID(String cancelationReasonID) {
        CancelationReasonID = cancelationReasonID;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public void setDisputeNote(String disputeNote) {
        DisputeNote = disputeNote;
    }

    public void setDisputeReasonID(String disputeReasonID) {
        DisputeReasonID = disputeReasonID;
    }

    public void setExempted(String exempted) {
        Exempted = exempted;
    }

    public void setExpireOn(String expireOn) {
        ExpireOn = expireOn;
    }

    public void setExternalRef(String externalRef) {
        ExternalRef = externalRef;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVAT(String isVAT) {
        IsVAT = isVAT;
    }

    public void setLastModified(String lastModified) {
        LastModified = lastModified;
    }

    public void setMedFirmID(String medFirmID) {
        MedFirmID = medFirmID;
    }

    /**
     * Keeps the caller's object, so later edits to it are seen by this order and by anything
     * serialized afterward.
     */
    public void setMedicalfirm(MedicalFirmCheckOrder medicalfirm) {
        this.medicalfirm = medicalfirm;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public void setOrderPayID(String orderPayID) {
        OrderPayID = orderPayID;
    }

    public void setOrderReason(OrderReason orderReason) {
        this.orderReason = orderReason;
    }

    public void setOrderReasonID(String orderReasonID) {
        OrderReasonID = orderReasonID;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPhoneCode(String phoneCode) {
        PhoneCode = phoneCode;
    }

    public void setReceivedOn(String receivedOn) {
        ReceivedOn = receivedOn;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setVatAmt(String vatAmt) {
        VatAmt = vatAmt;
    }

    public void setVatPercentage(String vatPercentage) {
        VatPercentage = vatPercentage;
    }
}
