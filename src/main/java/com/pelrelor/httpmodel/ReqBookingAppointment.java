/*
 * Request body for booking an appointment, built with setters and serialized by Gson. The JSON
 * keys mix casing (userId, memberID, Note), and each annotation fixes its key exactly. memberID is
 * an int, so it is sent as 0 if never set, while unset String or list fields stay null.
 */
package com.pelrelor.httpmodel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ReqBookingAppointment {

    @SerializedName("userId")
    private String userId;

    @SerializedName("doctorId")
    private String doctorId;

    @SerializedName("memberID")
    private int memberID;

    @SerializedName("bookingDate")
    private String bookingDate;

    /**
     * Holds the chosen procedures as a list of strings, and the request stores the caller's list
     * itself.
     */
    @SerializedName("procedures")
    private ArrayList<String> procedures;

    @SerializedName("Note")
    private String note;

    public String getBookingDate() {
        return bookingDate;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public int getMemberID() {
        return memberID;
    }

    public String getNote() {
        return note;
    }

    public ArrayList<String> getProcedures() {
        return procedures;
    }

    public String getUserId() {
        return userId;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProcedures(ArrayList<String> procedures) {
        this.procedures = procedures;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
