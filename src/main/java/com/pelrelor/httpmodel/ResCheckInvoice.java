package com.pelrelor.httpmodel;

import java.util.List;

import sa.c_2;

public class ResCheckInvoice {
    @c_2("success")
    private String success;

    @c_2("message")
    private String message;

    /**
     * getData returns the stored list itself, not a copy.
     */
    @c_2("data")
    private List<CheckInvoice> data;

    public List<CheckInvoice> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
