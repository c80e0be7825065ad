package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Besides success and message, it carries mobileVerification, annotated "mobile_verification" and
 * kept as a String.
 */
public class ResUserError{
    @c_2("success")
    private String success;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileVerification() {
        return mobileVerification;
    }

    @c_2("message")
    private String message;
    @c_2("mobile_verification")
    private String mobileVerification;

}
