package com.pelrelor.httpmodel;

import sa.c_2;

public class ReqOrderCheck {
    @c_2("UserID")
    private int userID;

    /**
     * Device type and token are not constructor arguments, so both stay null until their setters
     * run.
     */
    @c_2("device_type")
    private String deviceType;

    @c_2("device_token")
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
