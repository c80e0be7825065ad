package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Read-only wrapper around one OrderDetail, with string message and success.
 */
public class ResOrderDetails{


    @c_2("data")
    private OrderDetail data;
    @c_2("message")
    private String message;
    @c_2("success")
    private String success;

    public OrderDetail getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
