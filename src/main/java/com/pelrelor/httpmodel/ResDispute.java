package com.pelrelor.httpmodel;

import java.util.List;

import sa.c_2;

public class ResDispute {
    @c_2("success")
    private String success;

    @c_2("message")
    private String message;

    /**
     * Each entry is a DisputeReasonItem, and getData hands back the stored list, not a copy.
     */
    @c_2("data")
    private List<DisputeReasonItem> data;

    public List<DisputeReasonItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
