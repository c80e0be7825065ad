package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * The constructor fixes both values and there are no setters.
 */
public class ReqDefaultCard {

    @c_2("CardID")
    private String cardID;

    @c_2("UserID")
    private int userID;

    public ReqDefaultCard(int userID, String cardID) {
        this.userID = userID;
        this.cardID = cardID;
    }

    public String getCardID() {
        return cardID;
    }

    public int getUserID() {
        return userID;
    }
}
