/*
 * Wraps a ReqFilter together with a user id, search text and page number, and Gson writes the
 * filter as a nested object under filter_data. ReqFilter has its own user_id and searchText keys,
 * so the body can carry each at both levels, set independently.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqSearchFilter {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("filter_data")
    private ReqFilter filterData;
    @SerializedName("searchText")
    private String searchText;

    /**
     * The page is an int, so it is sent as 0 until setPage is called.
     */
    @SerializedName("page")
    private int page;

    public ReqFilter getFilterData() {
        return filterData;
    }

    public int getPage() {
        return page;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getUserId() {
        return userId;
    }

    public void setFilterData(ReqFilter filterData) {
        this.filterData = filterData;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
