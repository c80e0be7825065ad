package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an order detail request; both ids are sent as strings.
 */
public class ReqOrderDetails {

    @SerializedName("UserID")
    private String userID;

    @SerializedName("OrderID")
    private String orderID;

    public ReqOrderDetails(String userID, String orderID) {
        this.userID = userID;
        this.orderID = orderID;
    }
}
