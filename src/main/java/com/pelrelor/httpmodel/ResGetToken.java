package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Holds only the token string, with no success or message field.
 */
public class ResGetToken{

    public String getToken() {
        return token;
    }

    @c_2("token")
    private String token;


}
