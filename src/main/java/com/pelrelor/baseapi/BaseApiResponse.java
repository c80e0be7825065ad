package com.pelrelor.baseapi;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The success flag and message every reply carries; success is "1" when the call worked.
 */
public class BaseApiResponse implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
