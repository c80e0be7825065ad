package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the user's order history. filter stays null (not sent) unless set.
 */
public class ReqOrders {

    @SerializedName("UserID")
    private String userID;

    @SerializedName("Page")
    private int page;

    @SerializedName("PageSize")
    private int pageSize;

    @SerializedName("Filter")
    private Filter filter;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
