package com.pelrelor.httpmodel;

import java.util.List;

import sa.c_2;

/**
 * Each field holds its Java default (0 or null) until its setter is called. Nothing here checks
 * ranges.
 */
public class ReqFilter {
    @c_2("gender")
    private int gender;
    @c_2("fees")
    private List<Integer> fees;
    @c_2("insurance")
    private List<String> insurance;
    @c_2("sortBy")
    private int sortBy;
    @c_2("searchText")
    private String searchText;
    @c_2("user_id")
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

    /**
     * Stores the given list reference itself, so later changes to that list show through getFees.
     * setInsurance behaves the same way.
     */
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
