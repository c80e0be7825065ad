package com.pelrelor.httpmodel;

import sa.JsonName;

/**
 * Read-only country entry, like the other response models. Its flags, sort order and phone length
 * all arrive as strings.
 */
public class Countries {
    @JsonName("CountryID")
    private String countryID;
    @JsonName("ISO")
    private String iSO;
    @JsonName("id")
    private String id;
    @JsonName("IsDefault")
    private String isDefault;
    @JsonName("IsHidden")
    private String isHidden;
    @JsonName("LastModified")
    private String lastModified;
    @JsonName("MobileStartWith")
    private String mobileStartWith;
    @JsonName("Name")
    private String name;
    @JsonName("NameAR")
    private String nameAR;
    /**
     * Order and PhoneLength are text. Sorting by order without parsing puts "10" before "9", and a
     * length must be parsed before comparing it with a digit count.
     */
    @JsonName("Order")
    private String order;
    @JsonName("PhoneCode")
    private String phoneCode;
    @JsonName("PhoneLength")
    private String phoneLength;
    @JsonName("ShowInPelreLorUserProfile")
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
