package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Read-only wrapper around one OTPValidations, with string message and success.
 */
public class ResValidateOTP{
    @c_2("data")
    private OTPValidations data;
    @c_2("message")
    private String message;
    @c_2("success")
    private String success;

    public OTPValidations getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
