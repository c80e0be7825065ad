/*
 * Holds one insurance entry decoded from the JSON keys Icon, InsuranceID, MedicalFirmID and Name;
 * every field is a String, read-only, and null when its key is missing.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class InsuranceItem {
    @SerializedName("Icon")
    private String icon;

    @SerializedName("InsuranceID")
    private String insuranceID;

    @SerializedName("MedicalFirmID")
    private String medicalFirmID;

    @SerializedName("Name")
    private String name;


    public String getIcon() {
        return icon;
    }

    public String getInsuranceID() {
        return insuranceID;
    }

    public String getMedicalFirmID() {
        return medicalFirmID;
    }

    public String getName() {
        return name;
    }
}
