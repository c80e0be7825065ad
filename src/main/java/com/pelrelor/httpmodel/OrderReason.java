/*
 * Serializable Gson pair of reason text and ID, filled from the "orderReason" object inside
 * OrderDetail.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class OrderReason implements Serializable {

    @SerializedName("Reason")
    private String reason;

    @SerializedName("ReasonID")
    private String reasonID;

    public String getReason() {
        return reason;
    }

    public String getReasonID() {
        return reasonID;
    }
}
