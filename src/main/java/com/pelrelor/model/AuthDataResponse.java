/*
 * Reply holding a basic_auth string beside message and success. Each value is stored and returned
 * unchanged, with no encoding or decoding of the auth string here.
 */
package com.pelrelor.model;

import com.google.gson.annotations.SerializedName;

public class AuthDataResponse {

    @SerializedName("basic_auth")
    private String basicAuth;
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

    public String getBasicAuth() {
        return basicAuth;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public void setBasicAuth(String basicAuth) {
        this.basicAuth = basicAuth;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
