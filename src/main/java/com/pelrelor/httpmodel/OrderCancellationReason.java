package com.pelrelor.httpmodel;

import java.io.Serializable;

import sa.c_2;

/**
 * The keys match OrderReason. The class stays Serializable because the Serializable OrderDetail
 * holds one.
 */
public class OrderCancellationReason implements Serializable {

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
