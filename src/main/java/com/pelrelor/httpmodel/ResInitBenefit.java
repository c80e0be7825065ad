package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Read-only wrapper around one BenefitData, with success kept as a String.
 */
public class ResInitBenefit {
    public BenefitData getData() {
        return data;
    }

    @c_2("data")
    private BenefitData data;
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
