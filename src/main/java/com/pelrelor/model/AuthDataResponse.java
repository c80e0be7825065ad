package com.pelrelor.model;

import sa.c_2;

public class AuthDataResponse {

    @c_2("basic_auth")
    private String basicAuth;
    @c_2("message")
    private String message;
    /**
     * success is a String, not a boolean, so code checking it must compare text, and nothing here
     * constrains which values it holds.
     */
    @c_2("success")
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
