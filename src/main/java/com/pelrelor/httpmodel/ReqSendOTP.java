/*
 * Holds the phone details for a one-time-code request: a country code, a number, a user id, a
 * new-user flag and a device type. All five are strings under snake_case keys, except deviceType,
 * which keeps camelCase.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqSendOTP {
    @SerializedName("user_id")
    private String userId;
    /**
     * The flag is text rather than a boolean, so it goes out as exactly the caller's string.
     */
    @SerializedName("is_new")
    private String isNew;
    @SerializedName("mobile_code")
    private String mobileCode;
    @SerializedName("mobile_number")
    private String mobileNumber;
    @SerializedName("deviceType")
    private String deviceType;

    /**
     * The parameter order differs from the field order: mobile code first, then user id, the
     * is-new flag, the number and the device type. All five are Strings, so a swapped argument
     * compiles without error.
     */
    public ReqSendOTP(String mobileCode, String userId, String isNew, String mobileNumber, String deviceType) {
        this.mobileCode = mobileCode;
        this.userId = userId;
        this.isNew = isNew;
        this.mobileNumber = mobileNumber;
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
