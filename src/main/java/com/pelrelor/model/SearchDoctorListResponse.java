/*
 * Describes the JSON body of a doctor search reply for Gson: the outer object holds status strings
 * and an ArrayList of DataBean rows, one per doctor. Each DataBean maps its JSON keys through
 * @SerializedName and carries Arabic-suffixed copies of the name fields. It also implements
 * Parcelable, so a row can be handed between Android components. Two fields, adurl and AdTarget,
 * have no key annotation and start as empty strings; they travel in the parcel along with
 * seventeen of the annotated fields. The parcel write and read methods must keep the same field
 * order, or a round trip puts values into the wrong fields.
 */
package com.pelrelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Every field here and in DataBean is a String, so Gson's string adapter stores JSON numbers and
 * booleans as their text, for example a numeric success of 1 becomes "1".
 */
public class SearchDoctorListResponse {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("language")
    private String language;
    /**
     * Kept as one String; nothing in this class splits it into separate ids.
     */
    @SerializedName("featured_result_ids")
    private String featuredResultIds;
    /**
     * Stays null when the reply has no data key, and getData returns this same list object rather
     * than a copy, so edits through it change the response.
     */
    @SerializedName("data")
    private ArrayList<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFeaturedResultIds() {
        return featuredResultIds;
    }

    public void setFeaturedResultIds(String featuredResultIds) {
        this.featuredResultIds = featuredResultIds;
    }


    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }


    /**
     * One doctor row. Gson fills the annotated fields from JSON, while the Parcel constructor and
     * writeToParcel rebuild it on the other side of a Parcel; only the fields named in
     * writeToParcel come through that second path.
     */
    public static class DataBean implements Parcelable {
        @SerializedName("SpecialityName")
        private String SpecialityName;
        @SerializedName("DoctorID")
        private String DoctorID;
        @SerializedName("doctorName")
        private String doctorName;
        private String adurl = "";


        /**
         * Android finds this static CREATOR field to rebuild DataBean objects and arrays from a
         * Parcel; createFromParcel delegates to the Parcel constructor, so that constructor's read
         * order decides which value lands in which field.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };


        public void setAdurl(String adurl) {
            this.adurl = adurl;
        }


        public String getAdurl() {
            return adurl;
        }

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
        @SerializedName("DocFees")
        private String DocFees;
        @SerializedName("Experience")
        private String Experience;
        /**
         * Coordinates are kept as text, not numbers; a caller that needs a double has to parse
         * them and handle null or non-numeric values itself.
         */
        @SerializedName("Latitude")
        private String Latitude;
        @SerializedName("Longitude")
        private String Longitude;
        @SerializedName("LocationAddress")
        private String LocationAddress;
        @SerializedName("Location")
        private String Location;
        @SerializedName("LocRemarks")
        private String LocRemarks;

        @SerializedName("firstname")
        private String firstname;
        @SerializedName("lastname")
        private String lastname;

        @SerializedName("MedFirmName")
        private String MedFirmName;
        @SerializedName("debug_value")
        private String debugValue;
        @SerializedName("flag")
        private String flag;
        @SerializedName("like")
        private String like;
        @SerializedName("total_likes")
        private String total_likes;
        @SerializedName("DoctorOccupation")
        private String DoctorOccupation;
        @SerializedName("Featured")
        private String Featured;
        @SerializedName("Currency")
        private String Currency;
        /**
         * The _AR fields hold the Arabic-suffixed copies of the name fields above; none of them is
         * written to the parcel, so they come back null from a rebuilt row.
         */
        @SerializedName("SpecialityName_AR")
        private String SpecialityNameAR;
        @SerializedName("firstname_AR")
        private String firstnameAR;
        @SerializedName("lastname_AR")
        private String lastnameAR;
        @SerializedName("doctorName_AR")
        private String doctorNameAR;
        @SerializedName("MedFirmName_AR")
        private String MedFirmNameAR;
        @SerializedName("DoctorOccupation_AR")
        private String DoctorOccupationAR;

        @SerializedName("sortby")
        private String sortby;

        public String getAdTarget() {
            return AdTarget;
        }

        public void setAdTarget(String adTarget) {
            AdTarget = adTarget;
        }

        /**
         * Like adurl, it has no JSON key annotation and starts as an empty string; it is the last
         * string in the parcel layout.
         */
        private String AdTarget = "";

        public String getSortby() {
            return sortby;
        }

        public void setSortby(String sortby) {
            this.sortby = sortby;
        }

        /**
         * Rebuilds a row by reading strings in exactly the order writeToParcel wrote them,
         * SpecialityName first and AdTarget last. Adding a field means adding a read here and a
         * write there at the same position; a mismatch shifts every later value into the wrong
         * field. Fields not read here, such as firstname, Currency, like or the _AR names, stay
         * null after unparceling.
         */
        public DataBean(Parcel in) {
            this.SpecialityName = in.readString();
            this.DoctorID = in.readString();
            this.doctorName = in.readString();
            this.SpecialityId = in.readString();
            this.MedfirmID = in.readString();
            this.Picture = in.readString();
            this.Thumb = in.readString();
            this.Biography = in.readString();
            this.Qualifications = in.readString();
            this.DocFees = in.readString();
            this.Experience = in.readString();
            this.Latitude = in.readString();
            this.Longitude = in.readString();
            this.LocationAddress = in.readString();
            this.Location = in.readString();
            this.DoctorOccupation = in.readString();
            this.LocRemarks = in.readString();

            // Read after the seventeen annotated fields to match the write order, so an adurl set
            // to null before parceling comes back null, not as the empty default.
            this.adurl = in.readString();
            this.AdTarget = in.readString();
        }

        public String getCurrency() {
            return Currency;
        }

        public void setCurrency(String currency) {
            Currency = currency;
        }

        /**
         * Like counts arrive as strings too; total_likes is never converted to a number in this
         * class.
         */
        public String getTotal_likes() {
            return total_likes;
        }

        public void setTotal_likes(String total_likes) {
            this.total_likes = total_likes;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getSpecialityName() {
            return SpecialityName;
        }

        public void setSpecialityName(String SpecialityName) {
            this.SpecialityName = SpecialityName;
        }

        public String getDoctorID() {
            return DoctorID;
        }

        public void setDoctorID(String DoctorID) {
            this.DoctorID = DoctorID;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getSpecialityId() {
            return SpecialityId;
        }

        public void setSpecialityId(String SpecialityId) {
            this.SpecialityId = SpecialityId;
        }

        public String getMedfirmID() {
            return MedfirmID;
        }

        public void setMedfirmID(String MedfirmID) {
            this.MedfirmID = MedfirmID;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public String getThumb() {
            return Thumb;
        }

        public void setThumb(String Thumb) {
            this.Thumb = Thumb;
        }

        public String getBiography() {
            return Biography;
        }

        public void setBiography(String Biography) {
            this.Biography = Biography;
        }

        public String getQualifications() {
            return Qualifications;
        }

        public void setQualifications(String Qualifications) {
            this.Qualifications = Qualifications;
        }

        public String getDocFees() {
            return DocFees;
        }

        public void setDocFees(String DocFees) {
            this.DocFees = DocFees;
        }

        public String getExperience() {
            return Experience;
        }

        public void setExperience(String Experience) {
            this.Experience = Experience;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLocationAddress() {
            return LocationAddress;
        }

        public void setLocationAddress(String LocationAddress) {
            this.LocationAddress = LocationAddress;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public String getLocRemarks() {
            return LocRemarks;
        }

        public void setLocRemarks(String LocRemarks) {
            this.LocRemarks = LocRemarks;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getDebugValue() {
            return debugValue;
        }

        public void setDebugValue(String debugValue) {
            this.debugValue = debugValue;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getMedFirmName() {
            return MedFirmName;
        }

        public void setMedFirmName(String MedFirmName) {
            this.MedFirmName = MedFirmName;
        }

        public String getDoctorOccupation() {
            return DoctorOccupation;
        }

        public void setDoctorOccupation(String DoctorOccupation) {
            this.DoctorOccupation = DoctorOccupation;
        }

        public String getFeatured() {
            return Featured;
        }

        public void setFeatured(String Featured) {
            this.Featured = Featured;
        }

        public String getSpecialityNameAR() {
            return SpecialityNameAR;
        }

        public void setSpecialityNameAR(String SpecialityNameAR) {
            this.SpecialityNameAR = SpecialityNameAR;
        }

        public String getFirstnameAR() {
            return firstnameAR;
        }

        public void setFirstnameAR(String firstnameAR) {
            this.firstnameAR = firstnameAR;
        }

        public String getLastnameAR() {
            return lastnameAR;
        }

        public void setLastnameAR(String lastnameAR) {
            this.lastnameAR = lastnameAR;
        }

        public String getDoctorNameAR() {
            return doctorNameAR;
        }

        public void setDoctorNameAR(String doctorNameAR) {
            this.doctorNameAR = doctorNameAR;
        }

        public String getMedFirmNameAR() {
            return MedFirmNameAR;
        }

        public void setMedFirmNameAR(String MedFirmNameAR) {
            this.MedFirmNameAR = MedFirmNameAR;
        }

        public String getDoctorOccupationAR() {
            return DoctorOccupationAR;
        }

        public void setDoctorOccupationAR(String DoctorOccupationAR) {
            this.DoctorOccupationAR = DoctorOccupationAR;
        }

        /**
         * Returns 0 because the parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.SpecialityName);
            parcel.writeString(this.DoctorID);
            parcel.writeString(this.doctorName);
            parcel.writeString(this.SpecialityId);
            parcel.writeString(this.MedfirmID);
            parcel.writeString(this.Picture);
            parcel.writeString(this.Thumb);
            parcel.writeString(this.Biography);
            parcel.writeString(this.Qualifications);
            parcel.writeString(this.DocFees);
            parcel.writeString(this.Experience);
            parcel.writeString(this.Latitude);
            parcel.writeString(this.Longitude);
            parcel.writeString(this.LocationAddress);
            parcel.writeString(this.Location);
            // DoctorOccupation is written before LocRemarks, unlike their declaration order; the
            // constructor reads them in the same order, which is what keeps the two aligned.
            parcel.writeString(this.DoctorOccupation);
            parcel.writeString(this.LocRemarks);
            parcel.writeString(this.adurl);
            parcel.writeString(this.AdTarget);
        }
    }
}
