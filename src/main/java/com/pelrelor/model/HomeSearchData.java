/*
 * Mutable holder for home search choices: speciality and location names and ids, four date
 * strings, and open-now and near-me flags. Values are only stored and returned. No method checks
 * them or links one to another, so how date, startDate, apiDate and passSelectedDate relate is
 * left to the callers.
 */
package com.pelrelor.model;

public class HomeSearchData {

    /**
     * Every string starts as "" rather than null, so a fresh instance can be read and concatenated
     * without null checks; passing null to a setter removes that guarantee.
     */
    private String speciality_name = "", speciality_id = "", location_name = "", location_id = "", date = "", startDate = "", apiDate = "", passSelectedDate = "";
    /**
     * Both flags start false, so a search nobody has touched has neither option switched on.
     */
    private boolean opennow = false;
    private boolean nearme = false;

    public String getApiDate() {
        return apiDate;
    }

    public String getDate() {
        return date;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getPassSelectedDate() {
        return passSelectedDate;
    }

    public String getSpeciality_id() {
        return speciality_id;
    }

    public String getSpeciality_name() {
        return speciality_name;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean isNearme() {
        return nearme;
    }

    public boolean isOpennow() {
        return opennow;
    }

    public void setApiDate(String apiDate) {
        this.apiDate = apiDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setNearme(boolean nearme) {
        this.nearme = nearme;
    }

    public void setOpennow(boolean opennow) {
        this.opennow = opennow;
    }

    public void setPassSelectedDate(String passSelectedDate) {
        this.passSelectedDate = passSelectedDate;
    }

    public void setSpeciality_id(String speciality_id) {
        this.speciality_id = speciality_id;
    }

    public void setSpeciality_name(String speciality_name) {
        this.speciality_name = speciality_name;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
