/*
 * Carries a user id and a referrer string, filled through setters and serialized under user_id and
 * referrer.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqConfirmApplicationReferrerAction {

    /**
     * This is a boxed Integer, so it stays null until setUserID is called. Under Gson's default
     * settings a null field is left out of the JSON rather than sent as 0.
     */
    @SerializedName("user_id")
    private Integer userID;
    @SerializedName("referrer")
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
