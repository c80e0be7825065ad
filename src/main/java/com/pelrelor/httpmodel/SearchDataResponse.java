/*
 * Holds the parsed reply of a search request. Gson fills each field from the JSON key named in its
 * @SerializedName annotation, and the nested DataBean carries the three result lists found under
 * "data". The class adds these fields to whatever BaseApiResponse declares, so a reply is read
 * through the inherited members together with the getters here. The getters and setters only read
 * or replace field references and validate nothing.
 */
package com.pelrelor.httpmodel;

import com.pelrelor.baseapi.BaseApiResponse;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SearchDataResponse extends BaseApiResponse {

    @SerializedName("active_tab")
    private String activeTab;
    @SerializedName("doctor_featured_ids")
    private String doctorFeaturedIds;
    @SerializedName("medical_featured_ids")
    private String medicalFeaturedIds;
    @SerializedName("search_text")
    private String searchText;
    @SerializedName("language")
    private String language;
    /**
     * This is a primitive, so it stays 0 when the reply has no user_id key or sends it as JSON
     * null; a missing id cannot be told apart from a real 0 through getUserId.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("data")
    private DataBean data;

    public String getActiveTab() {
        return activeTab;
    }

    public String getDoctorFeaturedIds() {
        return doctorFeaturedIds;
    }

    public String getMedicalFeaturedIds() {
        return medicalFeaturedIds;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getLanguage() {
        return language;
    }

    public int getUserId() {
        return userId;
    }

    public DataBean getData() {
        return data;
    }

    public void setActiveTab(String activeTab) {
        this.activeTab = activeTab;
    }

    public void setDoctorFeaturedIds(String doctorFeaturedIds) {
        this.doctorFeaturedIds = doctorFeaturedIds;
    }

    public void setMedicalFeaturedIds(String medicalFeaturedIds) {
        this.medicalFeaturedIds = medicalFeaturedIds;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * These are the result lists from the "data" object. Each list is null, not empty, when its
     * key is missing, so callers must check it before iterating. Both doctor lists use the
     * DoctorBean element type and differ only in the JSON key that fills them.
     */
    public static class DataBean {
        @SerializedName("doctors")
        private ArrayList<DoctorBean> doctors;
        @SerializedName("medicalfirm_doctors")
        private ArrayList<DoctorBean> medicalfirmDoctors;
        @SerializedName("medicalfirms")
        private ArrayList<FirmBean> medicalfirms;

        public ArrayList<DoctorBean> getDoctors() {
            return doctors;
        }

        public ArrayList<DoctorBean> getMedicalfirmDoctors() {
            return medicalfirmDoctors;
        }

        public ArrayList<FirmBean> getMedicalfirms() {
            return medicalfirms;
        }

        public void setDoctors(ArrayList<DoctorBean> doctors) {
            this.doctors = doctors;
        }

        public void setMedicalfirmDoctors(ArrayList<DoctorBean> medicalfirmDoctors) {
            this.medicalfirmDoctors = medicalfirmDoctors;
        }

        public void setMedicalfirms(ArrayList<FirmBean> medicalfirms) {
            this.medicalfirms = medicalfirms;
        }

    }


}
