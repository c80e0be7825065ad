/*
 * Holds search criteria (gender, fee values, insurance names, a sort choice, free text and a user
 * id), set one at a time through setters and serialized by Gson under the listed keys.
 * ReqSearchFilter nests an instance under filter_data, so these fields reach the server as an
 * inner object.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ReqFilter {
    /**
     * The int fields gender, sortBy and userId are always written, so a value that was never set
     * goes out as 0 rather than being omitted.
     */
    @SerializedName("gender")
    private int gender;
    @SerializedName("fees")
    private List<Integer> fees;
    @SerializedName("insurance")
    private List<String> insurance;
    @SerializedName("sortBy")
    private int sortBy;
    @SerializedName("searchText")
    private String searchText;
    @SerializedName("user_id")
    private int userId;

    public List<Integer> getFees() {
        return fees;
    }

    public int getGender() {
        return gender;
    }

    public List<String> getInsurance() {
        return insurance;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getSortBy() {
        return sortBy;
    }

    public int getUserId() {
        return userId;
    }

    public void setFees(List<Integer> fees) {
        this.fees = fees;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setInsurance(List<String> insurance) {
        this.insurance = insurance;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
