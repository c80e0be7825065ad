package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Read-only wrapper around one DefaultCard, with message and success as strings.
 */
public class ResGetDefaultCard{


    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    @c_2("message")
    private String message;
    @c_2("success")
    private String success;

    public DefaultCard getData() {
        return data;
    }

    @c_2("data")
    private DefaultCard data;

}
