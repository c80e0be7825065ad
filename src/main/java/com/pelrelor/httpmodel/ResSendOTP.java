package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * No payload field; only message and success are held, both as strings.
 */
public class ResSendOTP{

    @c_2("message")
    private String message;
    @c_2("success")
    private String success;

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
