package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Holds message and success only; there are no setters and no payload.
 */
public class ResSubmitFeedback{
    public String getMessage() {
        return message;
    }

    @c_2("message")
    private String message;
    @c_2("success")
    private String success;

    public String getSuccess() {
        return success;
    }


}
