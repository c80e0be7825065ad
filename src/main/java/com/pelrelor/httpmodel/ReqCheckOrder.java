/*
 * Holds the order id and user id sent as a JSON body under the keys OrderID and UserID. The
 * constructor sets both values, and no setters exist to change them.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqCheckOrder {

    @SerializedName("OrderID")
    private String orderID;

    @SerializedName("UserID")
    private int userID;

    public ReqCheckOrder(int userID, String orderID) {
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
