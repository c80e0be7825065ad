/*
 * Describes one country entry from JSON, with Gson mapping each capitalized key onto a camel-case
 * field. It is read-only: values come from deserialization and leave through the getters. Dial
 * code, phone length, sort order and the default and hidden flags are all Strings, so numeric or
 * boolean use needs parsing first.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class Countries {
    @SerializedName("CountryID")
    private String countryID;
    /**
     * The Java name iSO maps to the key "ISO" and is read through getISO.
     */
    @SerializedName("ISO")
    private String iSO;
    @SerializedName("id")
    private String id;
    @SerializedName("IsDefault")
    private String isDefault;
    @SerializedName("IsHidden")
    private String isHidden;
    @SerializedName("LastModified")
    private String lastModified;
    @SerializedName("MobileStartWith")
    private String mobileStartWith;
    @SerializedName("Name")
    private String name;
    /**
     * NameAR is kept beside Name; choosing between them is up to the caller.
     */
    @SerializedName("NameAR")
    private String nameAR;
    @SerializedName("Order")
    private String order;
    @SerializedName("PhoneCode")
    private String phoneCode;
    /**
     * PhoneLength is text, and a missing key yields null, so any parse must guard against both.
     */
    @SerializedName("PhoneLength")
    private String phoneLength;
    @SerializedName("ShowInPelreLorUserProfile")
    private String showInPelreLorUserProfile;

    public String getCountryID() {
        return countryID;
    }

    public String getISO() {
        return iSO;
    }

    public String getId() {
        return id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getIsHidden() {
        return isHidden;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getMobileStartWith() {
        return mobileStartWith;
    }

    public String getName() {
        return name;
    }

    public String getNameAR() {
        return nameAR;
    }

    public String getOrder() {
        return order;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneLength() {
        return phoneLength;
    }

    public String getShowInPelreLorUserProfile() {
        return showInPelreLorUserProfile;
    }
}
