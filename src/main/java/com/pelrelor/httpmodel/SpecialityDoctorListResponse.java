/*
 * Parses a paged list of doctors from JSON text. objectFromData runs Gson over the whole reply and
 * fills the message, the success text, the paging counts and a list of DataBean rows; each row can
 * also be parsed alone through its own objectFromData. Most fields have no annotation, so Gson
 * matches each one to a JSON key spelled exactly like the field, including capital letters, and
 * only a few fields use @SerializedName to map a different key. Renaming an unannotated field
 * therefore changes which key it reads.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class SpecialityDoctorListResponse {


    private String message;
    private String success;
    /**
     * The value is read from the key total_record_limit, because the field name sets the key, but
     * its accessors are named getTotal_record and setTotal_record.
     */
    private int total_record_limit;
    /**
     * Both paging counts are primitives, so a reply without them yields 0 rather than null, and a
     * caller looping over pages sees zero pages in that case.
     */
    private int total_pages;
    private List<DataBean> data;

    /**
     * Each call builds a fresh Gson. Null or empty text returns null, and malformed JSON makes
     * Gson throw JsonSyntaxException instead of returning a partial object.
     */
    public static SpecialityDoctorListResponse objectFromData(String str) {
        return new Gson().fromJson(str, SpecialityDoctorListResponse.class);
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal_record() {
        return total_record_limit;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTotal_record(int total_record_limit) {
        this.total_record_limit = total_record_limit;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    /**
     * This is one doctor row. Every value except working_multiple is a string as sent, including
     * numeric ones such as fees and experience, so callers parse them where needed. The implicit
     * no-arg constructor lets Gson run the field initializers first.
     */
    public static class DataBean {


        private String DoctorID;
        private String Picture;
        private String Thumb;
        private String doctorName;
        private String doctorNameAR;
        private String SpecialityId;
        private String SpecialityName;
        private String Experience;
        private String DocFees;
        private String Biography;
        private String Featured;
        private String DoctorOccupation;
        private String DoctorOccupationAR;
        private String LocRemarks;
        /**
         * This defaults to an empty string, so a row without a LocationAddress key gives an empty
         * value, while a row that sends an explicit null gives null.
         */
        private String LocationAddress = "";
        private String Location;
        private String MedfirmID;
        private String MedicalfirmName;
        @SerializedName("MedicalfirmNameAR")
        private String medicalFirmNameAR;
        private String Qualifications;
        /**
         * The JSON key book_again fills a field named isBookAgain. The value is a String, not a
         * boolean, so what it means depends on the text the server sends.
         */
        @SerializedName("book_again")
        private String isBookAgain;
        @SerializedName("HasVIPSlots")
        private String hasVIPSlots;

        @SerializedName("DoctorGroupID")
        private String doctorGroupID;
        /**
         * Both adurl and AdTarget start empty and have no annotation, so Gson reads them from the
         * keys "adurl" and "AdTarget" with exactly that case.
         */
        private String adurl = "";
        private String AdTarget = "";

        @SerializedName("like")
        private String like;

        @SerializedName("total_likes")
        private String total_likes;

        /**
         * This is the only boolean in the row. It is read from the key working_multiple and stays
         * false when that key is absent, while its accessors use the camel-case names
         * isWorkingMultiple and setWorkingMultiple.
         */
        private boolean working_multiple;


        public String getAdurl() {
            return adurl;
        }

        public String getAdTarget() {
            return AdTarget;
        }

        public void setAdurl(String adurl) {
            this.adurl = adurl;
        }

        public void setAdTarget(String adTarget) {
            AdTarget = adTarget;
        }


        /**
         * This parses a single row on its own, using the same exact-name key matching as the list
         * parse.
         */
        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        public String getDoctorID() {
            return DoctorID;
        }

        public String getPicture() {
            return Picture;
        }

        public String getThumb() {
            return Thumb;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorNameAR() {
            return doctorNameAR;
        }

        public String getSpecialityId() {
            return SpecialityId;
        }

        public String getSpecialityName() {
            return SpecialityName;
        }

        public String getExperience() {
            return Experience;
        }

        public String getDocFees() {
            return DocFees;
        }

        public String getBiography() {
            return Biography;
        }

        public String getFeatured() {
            return Featured;
        }

        public String getDoctorOccupation() {
            return DoctorOccupation;
        }

        public String getDoctorOccupationAR() {
            return DoctorOccupationAR;
        }

        public String getLocRemarks() {
            return LocRemarks;
        }

        public String getLocationAddress() {
            return LocationAddress;
        }

        public String getLocation() {
            return Location;
        }

        public String getMedfirmID() {
            return MedfirmID;
        }

        public String getMedicalfirmName() {
            return MedicalfirmName;
        }

        public String getMedicalFirmNameAR() {
            return medicalFirmNameAR;
        }

        public String getQualifications() {
            return Qualifications;
        }

        public String getIsBookAgain() {
            return isBookAgain;
        }

        public String getHasVIPSlots() {
            return hasVIPSlots;
        }

        public String getDoctorGroupID() {
            return doctorGroupID;
        }

        public String getLike() {
            return like;
        }

        public String getTotal_likes() {
            return total_likes;
        }

        public boolean isWorkingMultiple() {
            return working_multiple;
        }

        public void setDoctorID(String DoctorID) {
            this.DoctorID = DoctorID;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public void setThumb(String Thumb) {
            this.Thumb = Thumb;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setDoctorNameAR(String doctorNameAR) {
            this.doctorNameAR = doctorNameAR;
        }

        public void setSpecialityId(String SpecialityId) {
            this.SpecialityId = SpecialityId;
        }

        public void setSpecialityName(String SpecialityName) {
            this.SpecialityName = SpecialityName;
        }

        public void setExperience(String Experience) {
            this.Experience = Experience;
        }

        public void setDocFees(String DocFees) {
            this.DocFees = DocFees;
        }

        public void setBiography(String Biography) {
            this.Biography = Biography;
        }

        public void setFeatured(String Featured) {
            this.Featured = Featured;
        }

        public void setDoctorOccupation(String DoctorOccupation) {
            this.DoctorOccupation = DoctorOccupation;
        }

        public void setDoctorOccupationAR(String DoctorOccupationAR) {
            this.DoctorOccupationAR = DoctorOccupationAR;
        }

        public void setLocRemarks(String LocRemarks) {
            this.LocRemarks = LocRemarks;
        }

        public void setLocationAddress(String LocationAddress) {
            this.LocationAddress = LocationAddress;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public void setMedfirmID(String MedfirmID) {
            this.MedfirmID = MedfirmID;
        }

        public void setMedicalfirmName(String MedicalfirmName) {
            this.MedicalfirmName = MedicalfirmName;
        }

        public void setMedicalFirmNameAR(String medicalFirmNameAR) {
            this.medicalFirmNameAR = medicalFirmNameAR;
        }

        public void setQualifications(String Qualifications) {
            this.Qualifications = Qualifications;
        }

        public void setIsBookAgain(String isBookAgain) {
            this.isBookAgain = isBookAgain;
        }

        public void setDoctorGroupID(String doctorGroupID) {
            this.doctorGroupID = doctorGroupID;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public void setTotal_likes(String total_likes) {
            this.total_likes = total_likes;
        }

        public void setWorkingMultiple(boolean working_multiple) {
            this.working_multiple = working_multiple;
        }
    }
}
