package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * userID is set once in the constructor and has no setter.
 */
public class ReqBadgeCount {

    @c_2("UserID")
    private String userID;

    public ReqBadgeCount(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
