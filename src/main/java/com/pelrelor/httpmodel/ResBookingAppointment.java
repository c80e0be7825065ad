/*
 * Maps a reply carrying success and message strings plus a mobile_verification string, with no
 * data payload.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResBookingAppointment {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * This value is read as text whatever its JSON type, and it is null when the key is absent.
     */
    @SerializedName("mobile_verification")
    private String mobileVerification;

    public String getMessage() {
        return message;
    }

    public String getMobileVerification() {
        return mobileVerification;
    }

    public String getSuccess() {
        return success;
    }
}
