package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Carries only status and message, with no data payload.
 */
public class ResDefaultCard {

    @c_2("success")
    private String success;

    @c_2("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
