package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Read-only wrapper around one ProcedureData, with success kept as a String.
 */
public class ResProcedure{

    @c_2("data")
    private ProcedureData data;
    @c_2("message")
    private String message;
    @c_2("success")
    private String success;

    public ProcedureData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
