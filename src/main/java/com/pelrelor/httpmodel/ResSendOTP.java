/*
 * Gson target keeping only the message and success strings of its reply; no data payload is read.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResSendOTP{

    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
