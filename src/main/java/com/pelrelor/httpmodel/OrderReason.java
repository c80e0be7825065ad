package com.pelrelor.httpmodel;

import java.io.Serializable;

import sa.c_2;

public class OrderReason implements Serializable {

    @c_2("Reason")
    private String reason;

    @c_2("ReasonID")
    private String reasonID;

    public String getReason() {
        return reason;
    }

    public String getReasonID() {
        return reasonID;
    }
}
