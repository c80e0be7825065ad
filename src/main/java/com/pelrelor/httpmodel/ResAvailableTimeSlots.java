package com.pelrelor.httpmodel;

import sa.c_2;

public class ResAvailableTimeSlots {

    /**
     * success is a String here, not the Boolean used in the account-delete responses, so it is
     * compared as text.
     */
    @c_2("success")
    private String success;

    @c_2("message")
    private String message;

    @c_2("data")
    private AvailableSlotsResponse data;

    public AvailableSlotsResponse getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
