/*
 * Maps a reply with success and message strings and a data object parsed as BadgeCountData. The
 * envelope matches ResAvailableTimeSlots except for the data type.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResBadgeCount {
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private BadgeCountData data;

    public BadgeCountData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
