package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * data is a single MyCardItem, not a list, despite the plural class name.
 */
public class ResMyCards{
    @c_2("data")
    private MyCardItem data;
    @c_2("message")
    private String message;
    @c_2("success")
    private String success;

    public MyCardItem getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
