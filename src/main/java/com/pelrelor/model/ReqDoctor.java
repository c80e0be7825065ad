/*
 * Request body that Gson writes under the annotated keys. It holds a user id, search text, a
 * ReqFilter, an id, a type, a page number, a string of existing doctor ids and a list of
 * DoctorGroups. The class only stores these values, so whoever builds it must set every needed
 * field before it is serialized. No method checks that page and ExistingDoctorIds agree.
 */
package com.pelrelor.model;

import com.pelrelor.httpmodel.DoctorGroups;
import com.pelrelor.httpmodel.ReqFilter;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ReqDoctor {

    /**
     * Primitive ints, so an unset userId or page is still sent as 0 rather than left out of the
     * JSON.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("searchText")
    private String searchText;
    @SerializedName("filter_data")
    private ReqFilter filterData;
    @SerializedName("id")
    private String id;
    /**
     * A single String, not a list, so any set of ids has to be joined into one value before it is
     * passed to the setter.
     */
    @SerializedName("ExistingDoctorIds")
    private String existingDoctorIds;
    @SerializedName("DoctorGroups")
    private List<DoctorGroups> doctorGroups;
    @SerializedName("type")
    private String type;
    @SerializedName("page")
    private int page;

    public List<DoctorGroups> getDoctorGroups() {
        return doctorGroups;
    }

    public String getExistingDoctorIds() {
        return existingDoctorIds;
    }

    public ReqFilter getFilterData() {
        return filterData;
    }

    public String getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setDoctorGroups(List<DoctorGroups> doctorGroups) {
        this.doctorGroups = doctorGroups;
    }

    public void setExistingDoctorIds(String existingDoctorIds) {
        this.existingDoctorIds = existingDoctorIds;
    }

    public void setFilterData(ReqFilter filterData) {
        this.filterData = filterData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
