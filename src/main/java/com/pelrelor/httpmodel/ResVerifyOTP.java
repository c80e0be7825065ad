package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;
import com.pelrelor.baseapi.BaseApiResponse;

/**
 * Reply to an OTP check; on success data carries the verified user.
 */
public class ResVerifyOTP extends BaseApiResponse {

    @SerializedName("data")
    private OTPDataItem data;

    public OTPDataItem getData() {
        return data;
    }
}
