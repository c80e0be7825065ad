/*
 * Maps a reply with success and message strings and a data object parsed as
 * AvailableSlotsResponse.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResAvailableTimeSlots {

    /**
     * success is a String, so a JSON boolean true reaches callers as the text "true" and must be
     * compared as text.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private AvailableSlotsResponse data;

    public AvailableSlotsResponse getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
