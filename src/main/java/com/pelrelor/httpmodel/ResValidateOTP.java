/*
 * Gson target wrapping an OTPValidations object with message and success strings; each key is
 * bound by @SerializedName, and there are getters only.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResValidateOTP{
    @SerializedName("data")
    private OTPValidations data;
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

    public OTPValidations getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
