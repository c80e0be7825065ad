/*
 * Request body that reports a payment result. The constructor fills eight fields: user, message, a
 * Log object, the reference IDs, the merchant, the order and an int success code. The booking
 * details (member, doctor, date, VIP slot and procedure codes) are added afterwards through
 * setters. Gson maps each field to the PascalCase key in its SerializedName.
 */
package com.pelrelor.httpmodel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ReqBenefitPay {

    @SerializedName("UserID")
    private int userID;

    @SerializedName("Message")
    private String message;

    @SerializedName("Log")
    private Log log;

    /**
     * The annotation, not the field name, decides the JSON key, so the spelling BenifitRefID is
     * what gets sent.
     */
    @SerializedName("BenifitRefID")
    private String benifitRefID;

    @SerializedName("MerchantID")
    private String merchantID;

    @SerializedName("OrderID")
    private int orderID;

    /**
     * Success is an int here, while the response models in this package keep success as a String.
     */
    @SerializedName("Success")
    private int success;

    @SerializedName("MBHRefID")
    private String mBHRefID;

    @SerializedName("MemberID")
    private int memberID;

    @SerializedName("DoctorID")
    private String doctorID;

    @SerializedName("BookingDate")
    private String bookingDate;

    @SerializedName("VIPSlotID")
    private String vIPSlotID;

    @SerializedName("Procedures")
    private ArrayList<String> procedures;

    /**
     * The booking fields are not set here. If their setters are never called, memberID stays 0 and
     * the String and list fields stay null. Under Gson's default settings, null fields are left
     * out of the JSON, while int fields are always written, even when 0.
     */
    public ReqBenefitPay(int userID, String message, Log log, String benifitRefID, String merchantID, int orderID, int success, String mBHRefID) {
        this.userID = userID;
        this.message = message;
        this.log = log;
        this.benifitRefID = benifitRefID;
        this.merchantID = merchantID;
        this.orderID = orderID;
        this.success = success;
        this.mBHRefID = mBHRefID;
    }

    public String getBenifitRefID() {
        return benifitRefID;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public Log getLog() {
        return log;
    }

    public String getMBHRefID() {
        return mBHRefID;
    }

    public int getMemberID() {
        return memberID;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getMessage() {
        return message;
    }

    public int getOrderID() {
        return orderID;
    }

    public ArrayList<String> getProcedures() {
        return procedures;
    }

    public int getSuccess() {
        return success;
    }

    public int getUserID() {
        return userID;
    }

    public String getvIPSlotID() {
        return vIPSlotID;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public void setProcedures(ArrayList<String> procedures) {
        this.procedures = procedures;
    }

    public void setvIPSlotID(String vIPSlotID) {
        this.vIPSlotID = vIPSlotID;
    }
}
