/*
 * Maps a reply whose data array is parsed into DisputeReasonItem objects, alongside success and
 * message strings. An absent data key leaves the list null.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResDispute {
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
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
