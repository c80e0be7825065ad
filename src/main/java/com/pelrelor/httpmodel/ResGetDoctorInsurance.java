package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * data is a single DataInsurance object, not a list. message and success are strings.
 */
public class ResGetDoctorInsurance {
    public DataInsurance getData() {
        return data;
    }

    @c_2("data")
    private DataInsurance data;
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
