package com.pelrelor.httpmodel;

import java.util.ArrayList;

import sa.c_2;

/**
 * The constructor fills eight payment result fields. memberID, doctorID, bookingDate, vIPSlotID
 * and procedures are set afterwards through setters and otherwise stay 0 or null.
 */
public class ReqBenefitPay {

    /**
     * UserID is an int here, while ReqBadgeCount keeps it as a String.
     */
    @c_2("UserID")
    private int userID;

    @c_2("Message")
    private String message;

    @c_2("Log")
    private Log log;

    @c_2("BenifitRefID")
    private String benifitRefID;

    @c_2("MerchantID")
    private String merchantID;

    @c_2("OrderID")
    private int orderID;

    @c_2("Success")
    private int success;

    @c_2("MBHRefID")
    private String mBHRefID;

    @c_2("MemberID")
    private int memberID;

    @c_2("DoctorID")
    private String doctorID;

    @c_2("BookingDate")
    private String bookingDate;

    @c_2("VIPSlotID")
    private String vIPSlotID;

    @c_2("Procedures")
    private ArrayList<String> procedures;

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

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setProcedures(ArrayList<String> procedures) {
        this.procedures = procedures;
    }

    public void setvIPSlotID(String vIPSlotID) {
        this.vIPSlotID = vIPSlotID;
    }
}
