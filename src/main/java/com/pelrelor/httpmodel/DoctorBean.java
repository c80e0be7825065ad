/*
 * Models one doctor listing that Gson fills from JSON through @SerializedName keys. It implements
 * Parcelable so instances can pass between Android components. Packing runs writeToParcel, and
 * unpacking runs the Parcel constructor through CREATOR; the two must write and read the same
 * fields in the same order. Only 19 fields take part in that round trip, so a rebuilt copy lacks
 * the names, Arabic variants, likes, flags and other values not listed there. Every getter and
 * setter reads or writes a single field directly.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DoctorBean implements Parcelable {

    /**
     * Field names keep the capitalization of their JSON keys. Setters for capitalized fields
     * therefore assign without this., while lowercase ones such as doctorName need this. because
     * the parameter shadows them.
     */
    @SerializedName("SpecialityName")
    private String SpecialityName;
    @SerializedName("DoctorID")
    private String DoctorID;
    /**
     * doctorName is stored apart from firstname and lastname; nothing here derives one from the
     * others.
     */
    @SerializedName("doctorName")
    private String doctorName;
    @SerializedName("SpecialityId")
    private String SpecialityId;
    @SerializedName("MedfirmID")
    private String MedfirmID;
    @SerializedName("Picture")
    private String Picture;
    @SerializedName("Thumb")
    private String Thumb;
    @SerializedName("Biography")
    private String Biography;
    @SerializedName("Qualifications")
    private String Qualifications;
    /**
     * DocFees is a String, so any math needs a parse; Currency is a separate field.
     */
    @SerializedName("DocFees")
    private String DocFees;
    @SerializedName("Experience")
    private String Experience;
    /**
     * Latitude and Longitude are Strings, so any numeric use must parse them first and allow for
     * null.
     */
    @SerializedName("Latitude")
    private String Latitude;
    @SerializedName("Longitude")
    private String Longitude;
    @SerializedName("LocationAddress")
    private String LocationAddress;
    @SerializedName("Location")
    private String Location;
    @SerializedName("DoctorOccupation")
    private String DoctorOccupation;
    @SerializedName("LocRemarks")
    private String LocRemarks;

    /**
     * Featured and every later JSON field sit outside the Parcel round trip; only the two ad
     * fields at the end rejoin it.
     */
    @SerializedName("Featured")
    private String Featured;

    @SerializedName("flag")
    private String flag;

    /**
     * Arabic variants under the _AR keys sit beside their base fields; neither one is chosen here.
     */
    @SerializedName("doctorName_AR")
    private String doctorNameAR;

    @SerializedName("lastname_AR")
    private String lastnameAR;

    @SerializedName("SpecialityName_AR")
    private String SpecialityNameAR;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("firstname_AR")
    private String firstnameAR;


    @SerializedName("MedFirmName")
    private String MedFirmName;

    @SerializedName("MedFirmName_AR")
    private String MedFirmNameAR;

    @SerializedName("DoctorOccupation_AR")
    private String DoctorOccupationAR;

    /**
     * Like counts and like state are Strings, not numbers or booleans.
     */
    @SerializedName("total_likes")
    private String total_likes;


    @SerializedName("like")
    private String like;

    @SerializedName("sortby")
    private String sortby;


    /**
     * The key "book_again" maps to isBookAgain, which is read through getIsBookAgain.
     */
    @SerializedName("book_again")
    private String isBookAgain;


    /**
     * HasVIPSlots is held as text; no boolean conversion happens here.
     */
    @SerializedName("HasVIPSlots")
    private String hasVIPSlots;

    /**
     * Currency arrives with DocFees in the JSON but, unlike DocFees, is not parceled.
     */
    @SerializedName("Currency")
    private String Currency;


    /**
     * The key "debug_value" is stored and exposed like any other field.
     */
    @SerializedName("debug_value")
    private String debugValue;


    @SerializedName("DoctorGroupID")
    private String doctorGroupID;

    private boolean working_multiple;

    /**
     * adurl and AdTarget are written last to the Parcel and read back last by the constructor,
     * after the 17 JSON-backed strings.
     */
    private String adurl = "";

    private String AdTarget = "";

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; reading one out of place
     * shifts every later field. Field initializers run first, then each readString overwrites its
     * field, adurl and AdTarget included. Fields not read here stay null, and working_multiple
     * stays false.
     */
    public DoctorBean(Parcel in) {
        SpecialityName = in.readString();
        DoctorID = in.readString();
        doctorName = in.readString();
        SpecialityId = in.readString();
        MedfirmID = in.readString();
        Picture = in.readString();
        Thumb = in.readString();
        Biography = in.readString();
        Qualifications = in.readString();
        DocFees = in.readString();
        Experience = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        LocationAddress = in.readString();
        Location = in.readString();
        DoctorOccupation = in.readString();
        LocRemarks = in.readString();
        // These two reads must stay last to match the end of writeToParcel.
        adurl = in.readString();
        AdTarget = in.readString();
    }

    public String getAdTarget() {
        return AdTarget;
    }

    public String getAdurl() {
        return adurl;
    }

    public String getBiography() {
        return Biography;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getDebugValue() {
        return debugValue;
    }

    public String getDocFees() {
        return DocFees;
    }

    public String getDoctorGroupID() {
        return doctorGroupID;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorNameAR() {
        return doctorNameAR;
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

    public String getFirstname() {
        return firstname;
    }

    public String getFirstnameAR() {
        return firstnameAR;
    }

    public String getFlag() {
        return flag;
    }

    public String getHasVIPSlots() {
        return hasVIPSlots;
    }

    public String getIsBookAgain() {
        return isBookAgain;
    }

    public String getLastname() {
        return lastname;
    }

    public String getLastnameAR() {
        return lastnameAR;
    }

    public String getLatitude() {
        return Latitude;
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

    public String getLongitude() {
        return Longitude;
    }

    public String getMedFirmName() {
        return MedFirmName;
    }

    public String getMedFirmNameAR() {
        return MedFirmNameAR;
    }

    public String getMedfirmID() {
        return MedfirmID;
    }

    public String getPicture() {
        return Picture;
    }

    public String getQualifications() {
        return Qualifications;
    }

    public String getSortby() {
        return sortby;
    }

    public String getSpecialityId() {
        return SpecialityId;
    }

    public String getSpecialityName() {
        return SpecialityName;
    }

    public String getSpecialityNameAR() {
        return SpecialityNameAR;
    }

    public String getThumb() {
        return Thumb;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    /**
     * Reports only what setWorkingMultiple or the JSON supplied; a copy rebuilt from a Parcel
     * always reports false.
     */
    public boolean isWorkingMultiple() {
        return working_multiple;
    }

    public void setAdTarget(String adTarget) {
        AdTarget = adTarget;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public void setBiography(String biography) {
        Biography = biography;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public void setDebugValue(String debugValue) {
        this.debugValue = debugValue;
    }

    public void setDocFees(String docFees) {
        DocFees = docFees;
    }

    public void setDoctorGroupID(String doctorGroupID) {
        this.doctorGroupID = doctorGroupID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorNameAR(String doctorNameAR) {
        this.doctorNameAR = doctorNameAR;
    }

    public void setDoctorOccupation(String doctorOccupation) {
        DoctorOccupation = doctorOccupation;
    }

    public void setDoctorOccupationAR(String doctorOccupationAR) {
        DoctorOccupationAR = doctorOccupationAR;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public void setFeatured(String featured) {
        Featured = featured;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFirstnameAR(String firstnameAR) {
        this.firstnameAR = firstnameAR;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIsBookAgain(String isBookAgain) {
        this.isBookAgain = isBookAgain;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLastnameAR(String lastnameAR) {
        this.lastnameAR = lastnameAR;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setLocRemarks(String locRemarks) {
        LocRemarks = locRemarks;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setLocationAddress(String locationAddress) {
        LocationAddress = locationAddress;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMedFirmName(String medFirmName) {
        MedFirmName = medFirmName;
    }

    public void setMedFirmNameAR(String medFirmNameAR) {
        MedFirmNameAR = medFirmNameAR;
    }

    public void setMedfirmID(String medfirmID) {
        MedfirmID = medfirmID;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public void setQualifications(String qualifications) {
        Qualifications = qualifications;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public void setSpecialityId(String specialityId) {
        SpecialityId = specialityId;
    }

    public void setSpecialityName(String specialityName) {
        SpecialityName = specialityName;
    }

    public void setSpecialityNameAR(String specialityNameAR) {
        SpecialityNameAR = specialityNameAR;
    }

    public void setThumb(String thumb) {
        Thumb = thumb;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    /**
     * This value is not written to the Parcel, so it does not survive writeToParcel and CREATOR.
     */
    public void setWorkingMultiple(boolean working_multiple) {
        this.working_multiple = working_multiple;
    }

    /**
     * Returns 0 because the Parcel carries only strings and has no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 19 strings in a fixed order. A new field must be added here and at the same position
     * in the Parcel constructor. The flags argument is ignored. A null field is written as null
     * and comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SpecialityName);
        dest.writeString(DoctorID);
        dest.writeString(doctorName);
        dest.writeString(SpecialityId);
        dest.writeString(MedfirmID);
        dest.writeString(Picture);
        dest.writeString(Thumb);
        dest.writeString(Biography);
        dest.writeString(Qualifications);
        dest.writeString(DocFees);
        dest.writeString(Experience);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(LocationAddress);
        dest.writeString(Location);
        dest.writeString(DoctorOccupation);
        dest.writeString(LocRemarks);
        // The ad fields go last, after the location and occupation strings, matching the
        // constructor's final two reads.
        dest.writeString(adurl);
        dest.writeString(AdTarget);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances;
     * createFromParcel hands the Parcel to the constructor.
     */
    public static final Creator<DoctorBean> CREATOR = new Creator<DoctorBean>() {
        @Override
        public DoctorBean createFromParcel(Parcel in) {
            return new DoctorBean(in);
        }

        @Override
        public DoctorBean[] newArray(int size) {
            return new DoctorBean[size];
        }
    };
}
