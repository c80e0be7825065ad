package com.pelrelor.httpmodel;

import sa.c_2;

public class ResBookingAppointment {

    @c_2("success")
    private String success;

    @c_2("message")
    private String message;

    /**
     * Also a String like success, not a boolean.
     */
    @c_2("mobile_verification")
    private String mobileVerification;

    public String getMessage() {
        return message;
    }

    public String getMobileVerification() {
        return mobileVerification;
    }

    public String getSuccess() {
        return success;
    }
}
