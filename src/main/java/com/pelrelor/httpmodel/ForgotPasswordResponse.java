package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike most replies, success is read as an int (1 or 0).
 */
public class ForgotPasswordResponse {

    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
