/*
 * Request body that Gson writes under the annotated snake_case keys. It holds a user id, location
 * and speciality ids, a date, open-now and near-me switches, current coordinates and a ReqFilter.
 * The class only stores values, and it does not check that a near-me request also carries
 * coordinates.
 */
package com.pelrelor.model;

import com.pelrelor.httpmodel.ReqFilter;

import com.google.gson.annotations.SerializedName;

public class ReqFindDoctor {


    @SerializedName("user_id")
    private int userId;
    @SerializedName("location_id")
    private String locationId;
    @SerializedName("speciality_id")
    private String specialityId;
    @SerializedName("date")
    private String date;
    /**
     * Sent as an int, while HomeSearchData keeps the matching choices as booleans, so a caller
     * copying them across has to turn each boolean into a number itself.
     */
    @SerializedName("is_open_now_only")
    private int isOpenNowOnly;
    @SerializedName("is_near_me")
    private int isNearMe;
    /**
     * Coordinates travel as Strings. Under Gson's default settings a null one is left out of the
     * JSON, while the int fields are always written.
     */
    @SerializedName("cur_latitude")
    private String curLatitude;
    @SerializedName("cur_longitude")
    private String curLongitude;
    @SerializedName("filter_data")
    private ReqFilter filterData;


    public String getCurLatitude() {
        return curLatitude;
    }

    public String getCurLongitude() {
        return curLongitude;
    }

    public String getDate() {
        return date;
    }

    public ReqFilter getFilterData() {
        return filterData;
    }

    public int getIsNearMe() {
        return isNearMe;
    }

    public int getIsOpenNowOnly() {
        return isOpenNowOnly;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getSpecialityId() {
        return specialityId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCurLatitude(String curLatitude) {
        this.curLatitude = curLatitude;
    }

    public void setCurLongitude(String curLongitude) {
        this.curLongitude = curLongitude;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFilterData(ReqFilter filterData) {
        this.filterData = filterData;
    }

    public void setIsNearMe(int isNearMe) {
        this.isNearMe = isNearMe;
    }

    public void setIsOpenNowOnly(int isOpenNowOnly) {
        this.isOpenNowOnly = isOpenNowOnly;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setSpecialityId(String specialityId) {
        this.specialityId = specialityId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
