/*
 * Pairs a card id with a user id for a JSON body keyed CardID and UserID. Both values are fixed by
 * the constructor and have no setters.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqDefaultCard {

    @SerializedName("CardID")
    private String cardID;

    @SerializedName("UserID")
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
