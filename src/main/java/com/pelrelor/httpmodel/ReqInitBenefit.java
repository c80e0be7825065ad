package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Same pair as ReqCheckOrder: an int user id and a String order id.
 */
public class ReqInitBenefit {

    @c_2("OrderID")
    private String orderID;

    @c_2("UserID")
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
