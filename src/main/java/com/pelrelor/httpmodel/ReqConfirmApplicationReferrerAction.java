package com.pelrelor.httpmodel;

import sa.c_2;

public class ReqConfirmApplicationReferrerAction {

    /**
     * Integer rather than int, so this is null until setUserID is called, and unboxing it to int
     * while null throws.
     */
    @c_2("user_id")
    private Integer userID;
    @c_2("referrer")
    private String referrer;

    public String getReferrer() {
        return referrer;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }
}
