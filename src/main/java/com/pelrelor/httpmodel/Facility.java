package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

/**
 * A facility of a medical firm, with its icon and its English and Arabic names.
 */
public class Facility {

    @SerializedName("Name")
    private String name;

    @SerializedName("NameAR")
    private String nameAR;

    @SerializedName("Icon")
    private String icon;

    public String getName() {
        return name;
    }

    public String getNameAR() {
        return nameAR;
    }

    public String getIcon() {
        return icon;
    }
}
