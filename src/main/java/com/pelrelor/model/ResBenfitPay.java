/*
 * Read-only Gson mapping of the message, status, success and OrderRepay keys. There are no
 * setters, so values come only from deserialization.
 */
package com.pelrelor.model;

import com.google.gson.annotations.SerializedName;

public class ResBenfitPay {





    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("OrderRepay")
    private boolean orderRepay;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccess() {
        return success;
    }

    @SerializedName("success")
    private String success;

    public boolean isOrderRepay() {
        return orderRepay;
    }
}
