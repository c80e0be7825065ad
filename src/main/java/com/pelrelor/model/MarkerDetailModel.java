/*
 * Holds a flat set of doctor, hospital, location and like fields that Gson reads from and writes
 * to JSON. objectFromData parses a JSON string into a new instance, and toJson writes the current
 * values back under the same keys, so the two form a round trip. No field is annotated, so each
 * JSON key is the field name exactly as written. That mixes lower-case keys such as doctorName and
 * total_likes with capitalized ones such as DoctorNameAR and Thumb.
 */
package com.pelrelor.model;

import com.google.gson.Gson;

public class MarkerDetailModel {

    /**
     * Total likes arrive as text here, unlike the int in LikeUnlikeResponse, so any numeric use
     * needs parsing by the caller.
     */
    private String total_likes;
    private String like;
    private String DoctorNameAR;
    private String hospitalNameAR;
    private String DoctorOccupationAR;
    private String DoctorOccupation;
    private String HasVIPSlots;
    /**
     * The only numeric field. A missing key leaves it 0, which cannot be told apart from an
     * explicit 0 in the JSON.
     */
    private int IsMedicalFirm;
    private String Featured;
    private String Slogan;
    private String Experience;
    private String Timing;
    private String LocRemarks;
    private String Location;
    private String LocationAddress;
    /**
     * Starts lower-case, unlike DoctorNameAR, so the JSON key must be "doctorName"; a "DoctorName"
     * key would leave this field null.
     */
    private String doctorName;
    private String hospitalName;
    private String Thumb;
    private String Qualifications;

    /**
     * Creates a fresh Gson on each call, which fills the fields by reflection rather than through
     * the setters below.
     */
    public static MarkerDetailModel objectFromData(String str) {

        return new Gson().fromJson(str, MarkerDetailModel.class);
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorNameAR() {
        return DoctorNameAR;
    }

    public String getDoctorOccupation() {
        return DoctorOccupation;
    }

    public String getDoctorOccupationAR() {
        return DoctorOccupationAR;
    }

    public String getExperience() {
        return Experience;
    }

    public String getFeatured() {
        return Featured;
    }

    public String getHasVIPSlots() {
        return HasVIPSlots;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalNameAR() {
        return hospitalNameAR;
    }

    public int getIsMedicalFirm() {
        return IsMedicalFirm;
    }

    public String getLike() {
        return like;
    }

    public String getLocRemarks() {
        return LocRemarks;
    }

    public String getLocation() {
        return Location;
    }

    public String getLocationAddress() {
        return LocationAddress;
    }

    public String getQualifications() {
        return Qualifications;
    }

    public String getSlogan() {
        return Slogan;
    }

    public String getThumb() {
        return Thumb;
    }

    public String getTiming() {
        return Timing;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorNameAR(String DoctorNameAR) {
        this.DoctorNameAR = DoctorNameAR;
    }

    public void setDoctorOccupation(String DoctorOccupation) {
        this.DoctorOccupation = DoctorOccupation;
    }

    public void setDoctorOccupationAR(String DoctorOccupationAR) {
        this.DoctorOccupationAR = DoctorOccupationAR;
    }

    public void setExperience(String Experience) {
        this.Experience = Experience;
    }

    public void setFeatured(String Featured) {
        this.Featured = Featured;
    }

    public void setHasVIPSlots(String HasVIPSlots) {
        this.HasVIPSlots = HasVIPSlots;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setHospitalNameAR(String hospitalNameAR) {
        this.hospitalNameAR = hospitalNameAR;
    }

    public void setIsMedicalFirm(int IsMedicalFirm) {
        this.IsMedicalFirm = IsMedicalFirm;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setLocRemarks(String LocRemarks) {
        this.LocRemarks = LocRemarks;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setLocationAddress(String LocationAddress) {
        this.LocationAddress = LocationAddress;
    }

    public void setQualifications(String Qualifications) {
        this.Qualifications = Qualifications;
    }

    public void setSlogan(String Slogan) {
        this.Slogan = Slogan;
    }

    public void setThumb(String Thumb) {
        this.Thumb = Thumb;
    }

    public void setTiming(String Timing) {
        this.Timing = Timing;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    /**
     * Writes all nineteen fields under their field names. By default Gson leaves out null fields,
     * so unset strings do not appear, while IsMedicalFirm is always written.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
