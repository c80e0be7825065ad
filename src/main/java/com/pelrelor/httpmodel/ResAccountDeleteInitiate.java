package com.pelrelor.httpmodel;

import sa.c_2;

public class ResAccountDeleteInitiate {

    /**
     * A wrapper type, so getSuccess can return null. Boolean.TRUE.equals avoids unboxing it.
     */
    @c_2("success")
    private Boolean success;

    @c_2("authorization_code")
    private String authorizationCode;

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public Boolean getSuccess() {
        return success;
    }
}
