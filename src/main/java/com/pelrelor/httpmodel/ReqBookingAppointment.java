package com.pelrelor.httpmodel;

import java.util.ArrayList;

import sa.c_2;

/**
 * memberID is an int, so it is 0 until setMemberID runs. The String fields and procedures stay
 * null until they are set.
 */
public class ReqBookingAppointment {

    @c_2("userId")
    private String userId;

    @c_2("doctorId")
    private String doctorId;

    @c_2("memberID")
    private int memberID;

    @c_2("bookingDate")
    private String bookingDate;

    @c_2("procedures")
    private ArrayList<String> procedures;

    @c_2("Note")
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

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setProcedures(ArrayList<String> procedures) {
        this.procedures = procedures;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
