/*
 * Holds a doctor id, booking date and user id as strings, set through setters and sent under
 * DoctorID, BookingDate and UserID. ReqVip carries the same three keys with the same String types.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqVipValidate {

    @SerializedName("DoctorID")
    private String doctorID;
    /**
     * The date is plain text, and no format is checked here.
     */
    @SerializedName("BookingDate")
    private String bookingDate;
    @SerializedName("UserID")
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
