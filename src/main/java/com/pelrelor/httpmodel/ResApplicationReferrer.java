package com.pelrelor.httpmodel;

import java.util.List;

import sa.c_2;

public class ResApplicationReferrer {

    @c_2("success")
    private Boolean success;

    /**
     * getActions returns this list itself, not a copy.
     */
    @c_2("actions")
    private List<ResApplicationReferrerAction> actions;

    public List<ResApplicationReferrerAction> getActions() {
        return actions;
    }

    public Boolean getSuccess() {
        return success;
    }
}
