/*
 * Carries the entered code and the user id, and optionally the phone number and country code,
 * under mobile_otp, user_id, mobile_number and mobile_code.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqVerifyOTP {

    /**
     * As an int, the code is written as a JSON number, so a value built from the digits 0123 is
     * sent as 123.
     */
    @SerializedName("mobile_otp")
    private int mobileOtp;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("mobile_number")
    private String mobileNumber;
    @SerializedName("mobile_code")
    private String mobileCode;

    public ReqVerifyOTP(int mobileOtp, int userId, String mobileNumber, String mobileCode) {
        this.mobileOtp = mobileOtp;
        this.userId = userId;
        this.mobileNumber = mobileNumber;
        this.mobileCode = mobileCode;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getMobileOtp() {
        return mobileOtp;
    }

    public int getUserId() {
        return userId;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * This shorter constructor leaves the number and country code null, which Gson's default
     * settings leave out of the JSON. The setters can add them afterwards.
     */
    public ReqVerifyOTP(int mobileOtp, int userId) {
        this.mobileOtp = mobileOtp;
        this.userId = userId;
    }
}
