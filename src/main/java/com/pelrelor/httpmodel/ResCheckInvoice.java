/*
 * Maps a reply whose data key holds an array, built by Gson into a list of CheckInvoice objects
 * alongside success and message strings. The list is null when the data key is missing.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResCheckInvoice {
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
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
