package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Holds only data and success; there is no message field or getter.
 */
public class ResForceUpdate{
    public ForceUpdateData getData() {
        return data;
    }

    @c_2("data")
    private ForceUpdateData data;

    public String getSuccess() {
        return success;
    }

    @c_2("success")
    private String success;

}
