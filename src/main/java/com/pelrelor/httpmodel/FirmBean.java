/*
 * Describes one medical firm from a search listing, with names, doctor, location, timing, payment
 * policy, likes, gallery and services, each filled by Gson from its @SerializedName key and
 * exposed through getters and setters. Parcelable support covers only Name, adurl and AdTarget,
 * written and read back in that order, so every other value is null after the object crosses a
 * Parcel. Nested list elements use the gallery and service types declared in
 * SearchMedicalListResponse.DataBean.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrelor.model.SearchMedicalListResponse;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class FirmBean implements Parcelable {

    /**
     * Parses a JSON string with a new Gson instance into a SearchMedicalListResponse.DataBean, not
     * into FirmBean. Malformed JSON makes Gson throw JsonSyntaxException, and a null or empty
     * string yields null.
     */
    public static SearchMedicalListResponse.DataBean objectFromData(String str) {

        return new Gson().fromJson(str, SearchMedicalListResponse.DataBean.class);
    }


    /**
     * Rebuilds a firm from a Parcel by reading three strings in the order writeToParcel wrote
     * them. Every Gson-mapped field except Name stays null, so a firm passed between components
     * keeps only Name, adurl and AdTarget.
     */
    protected FirmBean(Parcel in) {
        Name = in.readString();
        adurl = in.readString();
        AdTarget = in.readString();
    }

    public String getAdTarget() {
        return AdTarget;
    }

    /**
     * Android locates this static field by the name CREATOR to recreate FirmBean instances and
     * arrays; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<FirmBean> CREATOR = new Creator<FirmBean>() {
        @Override
        public FirmBean createFromParcel(Parcel in) {
            return new FirmBean(in);
        }

        @Override
        public FirmBean[] newArray(int size) {
            return new FirmBean[size];
        }
    };

    public String getAdurl() {
        return adurl;
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(adurl);
        dest.writeString(AdTarget);
    }

    public void setAdTarget(String adTarget) {
        AdTarget = adTarget;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    private String adurl = "";
    private String AdTarget = "";

    @SerializedName("MedicalID")

    private String MedicalID;
    @SerializedName("MainDocID")

    private String MainDocID;
    @SerializedName("Featured")

    private String Featured;
    /**
     * The JSON key carries an underscore, Name_AR, while the field and its accessors drop it; Name
     * maps to the plain key Name.
     */
    @SerializedName("Name_AR")

    private String NameAR;
    /**
     * Coordinates arrive as Strings, here and in Latitude. Callers that need numbers must parse
     * them and handle null or non-numeric text themselves.
     */
    @SerializedName("Longitude")

    private String Longitude;
    @SerializedName("Timing")

    private String Timing;
    @SerializedName("Slogan")

    private String Slogan;
    @SerializedName("ShortBio")

    private String ShortBio;
    /**
     * The JSON keys sortby, like and total_likes are lowercase, unlike most keys here. The
     * annotation strings, not the field names, decide the match, so a field can be renamed freely
     * but those strings must keep the exact spelling.
     */
    @SerializedName("sortby")

    private String sortby;
    @SerializedName("like")

    private String like;
    /**
     * HasVIPSlots, like Featured and flag, is a String. Callers therefore compare text rather than
     * test a boolean, and a missing key gives null.
     */
    @SerializedName("HasVIPSlots")

    private String HasVIPSlots;

    public String getHasVIPSlots() {
        return HasVIPSlots;
    }

    public void setHasVIPSlots(String hasVIPSlots) {
        HasVIPSlots = hasVIPSlots;
    }

    /**
     * debug_value maps to debugValue; it takes part in JSON decoding only and is not parcelled.
     */
    @SerializedName("debug_value")
    private String debugValue;

    public String getDebugValue() {
        return debugValue;
    }

    public void setDebugValue(String debugValue) {
        this.debugValue = debugValue;
    }

    public List<SearchMedicalListResponse.DataBean.MedfirmGalleryBean> getMedfirmGallery() {
        return MedfirmGallery;
    }

    public void setMedfirmGallery(List<SearchMedicalListResponse.DataBean.MedfirmGalleryBean> medfirmGallery) {
        MedfirmGallery = medfirmGallery;
    }

    /**
     * Gallery entries use SearchMedicalListResponse.DataBean.MedfirmGalleryBean, and the list
     * stays null when the key is absent. The getter hands back the same list object, so changes
     * made through it alter this firm.
     */
    @SerializedName("MedfirmGallery")

    private List<SearchMedicalListResponse.DataBean.MedfirmGalleryBean> MedfirmGallery;

    public String getSortby() {
        return sortby;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    @SerializedName("total_likes")
    private String total_likes;


    @SerializedName("flag")

    private String flag;
    @SerializedName("QuickPayment")

    private String QuickPayment;
    @SerializedName("LocRemarks")

    private String LocRemarks;
    @SerializedName("Logo")

    private String Logo;
    @SerializedName("Location")

    private String Location;


    @SerializedName("MainDocPicture")

    private String MainDocPicture;
    @SerializedName("Latitude")

    private String Latitude;
    @SerializedName("Name")

    private String Name;
    @SerializedName("Address")

    private String Address;
    @SerializedName("MainDocPictureThumb")

    private String MainDocPictureThumb;
    @SerializedName("MainDoc")

    private String MainDoc;

    public String getPaymentRefundPolicy() {
        return PaymentRefundPolicy;
    }

    public void setPaymentRefundPolicy(String paymentRefundPolicy) {
        PaymentRefundPolicy = paymentRefundPolicy;
    }

    @SerializedName("PaymentRefundPolicy")

    private String PaymentRefundPolicy;


    public String getPaymentRefundPolicyAR() {
        return PaymentRefundPolicyAR;
    }

    public void setPaymentRefundPolicyAR(String paymentRefundPolicyAR) {
        PaymentRefundPolicyAR = paymentRefundPolicyAR;
    }

    @SerializedName("PaymentRefundPolicyAR")

    private String PaymentRefundPolicyAR;

    public String getMedicalID() {
        return MedicalID;
    }

    public String getMainDocID() {
        return MainDocID;
    }

    public String getFeatured() {
        return Featured;
    }

    public String getNameAR() {
        return NameAR;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getTiming() {
        return Timing;
    }

    public String getSlogan() {
        return Slogan;
    }

    public String getShortBio() {
        return ShortBio;
    }

    public String getFlag() {
        return flag;
    }

    public String getQuickPayment() {
        return QuickPayment;
    }

    public String getLocRemarks() {
        return LocRemarks;
    }

    public String getLogo() {
        return Logo;
    }

    public String getLocation() {
        return Location;
    }

    public String getMainDocPicture() {
        return MainDocPicture;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getMainDocPictureThumb() {
        return MainDocPictureThumb;
    }

    public String getMainDoc() {
        return MainDoc;
    }

    /**
     * Service elements are typed as SearchMedicalListResponse.DataBean.ServiceBean, and Gson
     * decodes each array entry into that type; a missing key leaves the list null.
     */
    @SerializedName("Service")

    private List<SearchMedicalListResponse.DataBean.ServiceBean> Service;

    public void setMedicalID(String MedicalID) {
        this.MedicalID = MedicalID;
    }

    public void setMainDocID(String MainDocID) {
        this.MainDocID = MainDocID;
    }

    public void setFeatured(String Featured) {
        this.Featured = Featured;
    }

    public void setNameAR(String NameAR) {
        this.NameAR = NameAR;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public void setTiming(String Timing) {
        this.Timing = Timing;
    }

    public void setSlogan(String Slogan) {
        this.Slogan = Slogan;
    }

    public void setShortBio(String ShortBio) {
        this.ShortBio = ShortBio;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setQuickPayment(String QuickPayment) {
        this.QuickPayment = QuickPayment;
    }

    public void setLocRemarks(String LocRemarks) {
        this.LocRemarks = LocRemarks;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setMainDocPicture(String MainDocPicture) {
        this.MainDocPicture = MainDocPicture;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setMainDocPictureThumb(String MainDocPictureThumb) {
        this.MainDocPictureThumb = MainDocPictureThumb;
    }

    public void setMainDoc(String MainDoc) {
        this.MainDoc = MainDoc;
    }

    public List<SearchMedicalListResponse.DataBean.ServiceBean> getService() {
        return Service;
    }

    public void setService(List<SearchMedicalListResponse.DataBean.ServiceBean> Service) {
        this.Service = Service;
    }

    /**
     * Holds one service entry whose five String fields map from ServiceID, Name, Name_AR,
     * Description and ServiceIconURL. It is a plain holder with no parcel support, so each value
     * is exactly what was decoded or last set.
     */
    public static class ServiceBean {
        @SerializedName("ServiceID")

        private String ServiceID;
        @SerializedName("Name")

        private String Name;
        @SerializedName("Name_AR")

        private String NameAR;
        @SerializedName("Description")

        private String Description;
        @SerializedName("ServiceIconURL")

        private String ServiceIconURL;

        public String getServiceID() {
            return ServiceID;
        }

        public String getName() {
            return Name;
        }

        public String getNameAR() {
            return NameAR;
        }

        public String getDescription() {
            return Description;
        }

        public String getServiceIconURL() {
            return ServiceIconURL;
        }

        public void setServiceID(String ServiceID) {
            this.ServiceID = ServiceID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setNameAR(String NameAR) {
            this.NameAR = NameAR;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setServiceIconURL(String ServiceIconURL) {
            this.ServiceIconURL = ServiceIconURL;
        }
    }


}
