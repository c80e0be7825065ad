/*
 * Builds a request around a user id given to the constructor, with device type and token added
 * later through setters. Gson serializes the three values under UserID, device_type and
 * device_token.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqOrderCheck {
    @SerializedName("UserID")
    private int userID;

    /**
     * Both device strings start out null. Under Gson's default settings a null field is left out
     * of the JSON, so these keys are sent only after their setters have run.
     */
    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("device_token")
    private String deviceToken;

    public ReqOrderCheck(int userID) {
        this.userID = userID;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getUserID() {
        return userID;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
