/*
 * Holds one insurance option: ID, icon and name from JSON, a String isSelected from the key of
 * that name, and a Boolean selected with no annotation. Only the two selection fields have
 * setters.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetInsurance implements Serializable {
    @SerializedName("InsuranceID")
    private String insuranceID;

    @SerializedName("Icon")
    private String icon;

    @SerializedName("Name")
    private String name;

    @SerializedName("isSelected")
    private String isSelected;

    /**
     * As a boxed Boolean, selected may be null, and unboxing getSelected() in an if or a boolean
     * assignment then throws NullPointerException.
     */
    private Boolean selected;

    public GetInsurance(String insuranceID, String icon, String name, String isSelected, Boolean selected) {
        this.insuranceID = insuranceID;
        this.icon = icon;
        this.name = name;
        this.isSelected = isSelected;
        this.selected = selected;
    }

    public String getIcon() {
        return icon;
    }

    public String getInsuranceID() {
        return insuranceID;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelected() {
        return selected;
    }


    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }


    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
