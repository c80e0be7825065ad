/*
 * Request body that Gson writes with the user_id, ExistingFirmIds, filter_data and page keys. It
 * follows the same page-and-existing-ids pattern as ReqDoctor, but with firm ids.
 */
package com.pelrelor.model;

import com.pelrelor.httpmodel.ReqFilter;

import com.google.gson.annotations.SerializedName;

public class ReqMedicalFirm {


    /**
     * userId and page are ints, so each is sent as 0 when never set.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("ExistingFirmIds")
    private String existingFirmIds;
    @SerializedName("filter_data")
    private ReqFilter filterData;
    @SerializedName("page")
    private int page;

    public String getExistingFirmIds() {
        return existingFirmIds;
    }

    public ReqFilter getFilterData() {
        return filterData;
    }

    public int getPage() {
        return page;
    }

    public int getUserId() {
        return userId;
    }

    public void setExistingFirmIds(String existingFirmIds) {
        this.existingFirmIds = existingFirmIds;
    }

    public void setFilterData(ReqFilter filterData) {
        this.filterData = filterData;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
