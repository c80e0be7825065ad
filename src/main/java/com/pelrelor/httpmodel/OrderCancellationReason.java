/*
 * Serializable Gson pair of a reason text and its ID, held by OrderDetail. It uses the same keys
 * as OrderReason but is a separate type.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class OrderCancellationReason implements Serializable {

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
