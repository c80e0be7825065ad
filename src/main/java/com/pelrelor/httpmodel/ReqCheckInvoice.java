package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body that names only the user, for the invoice check and the card lists.
 */
public class ReqCheckInvoice {

    @SerializedName("UserID")
    private int userID;

    public ReqCheckInvoice(int userID) {
        this.userID = userID;
    }
}
