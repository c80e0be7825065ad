package com.pelrelor.httpmodel;

import java.io.Serializable;
import java.util.List;

import sa.c_2;

/**
 * Serializable, so VipItem must also be Serializable for Java serialization of a non-empty data
 * list to succeed.
 */
public class ResVipServices implements Serializable {

    @c_2("success")
    private String success;

    @c_2("message")
    private String message;

    @c_2("data")
    private List<VipItem> data;

    public List<VipItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
