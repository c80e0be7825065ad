/*
 * Request body that carries one user ID, which Gson serializes under the key UserID. The value is
 * fixed at construction, because there is no setter.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqBadgeCount {

    @SerializedName("UserID")
    private String userID;

    public ReqBadgeCount(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
