package com.pelrelor.httpmodel;

import java.io.Serializable;

import sa.c_2;

/**
 * Unlike most wrappers here, success is a Boolean object. It stays null until assigned, and
 * unboxing null throws.
 */
public class ResGeneral implements Serializable {

    @c_2("success")
    private Boolean success;

    public String getMessage() {
        return message;
    }

    @c_2("message")
    private String message;

    public Boolean getSuccess() {
        return success;
    }

}
