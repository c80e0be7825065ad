package com.pelrelor.httpmodel;

import sa.c_2;

public class ResBadgeCount {
    /**
     * The success flag is text, and data is returned as stored, possibly null.
     */
    @c_2("success")
    private String success;

    @c_2("message")
    private String message;

    @c_2("data")
    private BadgeCountData data;

    public BadgeCountData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
