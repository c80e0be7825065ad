package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Only the default constructor exists, so all three values stay null until their setters run.
 */
public class ReqVipValidate {

    @c_2("DoctorID")
    private String doctorID;
    @c_2("BookingDate")
    private String bookingDate;
    @c_2("UserID")
    private String userID;

    public String getBookingDate() {
        return bookingDate;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public String getUserID() {
        return userID;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
