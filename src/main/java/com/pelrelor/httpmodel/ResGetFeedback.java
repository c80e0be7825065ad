package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Data resolves to the type in this package, not the nested ResGetSettings.Data.
 */
public class ResGetFeedback {
    public Data getData() {
        return data;
    }

    @c_2("data")
    private Data data;
    @c_2("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    @c_2("success")
    private String success;

}
