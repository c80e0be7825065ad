package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Error body; only its message is read.
 */
public class ErrorResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
