/*
 * Serializable holder for one VIP service entry, read from the JSON keys Description,
 * DescriptionAR, Icon and VIPServiceID and exposed only through getters.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class VipItem implements Serializable {

    @SerializedName("Description")
    private String description;
    @SerializedName("DescriptionAR")
    private String descriptionAR;
    @SerializedName("Icon")
    private String icon;
    @SerializedName("VIPServiceID")
    private String vIPServiceID;

    public String getDescription() {
        return description;
    }

    public String getDescriptionAR() {
        return descriptionAR;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The getter is spelled getVIPServiceID even though the field starts with a lowercase v.
     */
    public String getVIPServiceID() {
        return vIPServiceID;
    }
}
