/*
 * Gson target keeping only the message and success strings of its reply; Gson skips any other
 * keys.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResSetWalkthrough{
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
