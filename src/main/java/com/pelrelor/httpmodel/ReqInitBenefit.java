/*
 * Carries an order id and a user id under OrderID and UserID, the same shape as ReqCheckOrder. The
 * constructor fixes both values.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqInitBenefit {

    @SerializedName("OrderID")
    private String orderID;

    @SerializedName("UserID")
    private int userID;

    public ReqInitBenefit(int userID, String orderID) {
        this.userID = userID;
        this.orderID = orderID;
    }

    public String getOrderID() {
        return orderID;
    }

    public int getUserID() {
        return userID;
    }
}
