package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Only message and success, both strings; there is no data field.
 */
public class ResSetWalkthrough{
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
