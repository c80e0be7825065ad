/*
 * Maps a reply with only success and message strings, both read as text and null when absent.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResDefaultCard {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
