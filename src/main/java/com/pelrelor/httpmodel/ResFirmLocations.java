package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Read-only wrapper: data, message and success, with success as a String.
 */
public class ResFirmLocations{
    public FirmLocationData getData() {
        return data;
    }

    @c_2("data")
    private FirmLocationData data;
    @c_2("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    @c_2("success")
    private String success;

}
