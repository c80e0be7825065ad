package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * No setters, so each field stays null unless assigned through reflection.
 */
public class ResGetCountries {
    public GetCountries getData() {
        return data;
    }

    @c_2("data")
    private GetCountries data;

    public String getMessage() {
        return message;
    }

    @c_2("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    @c_2("success")
    private String success;

}
