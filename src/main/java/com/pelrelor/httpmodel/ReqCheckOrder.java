package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * The user id is an int, but the order id stays a String.
 */
public class ReqCheckOrder {

    @c_2("OrderID")
    private String orderID;

    @c_2("UserID")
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
