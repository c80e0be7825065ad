/*
 * Gson target for a reply with success and message strings plus mobile_verification, read into
 * mobileVerification; each stays null when its key is absent.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResUserError{
    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileVerification() {
        return mobileVerification;
    }

    @SerializedName("message")
    private String message;
    @SerializedName("mobile_verification")
    private String mobileVerification;

}
