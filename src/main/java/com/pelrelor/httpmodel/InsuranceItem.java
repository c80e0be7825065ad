package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Read-only, with no constructor and no setters, so values are never set through this class's own
 * methods.
 */
public class InsuranceItem {
    @c_2("Icon")
    private String icon;

    @c_2("InsuranceID")
    private String insuranceID;

    @c_2("MedicalFirmID")
    private String medicalFirmID;

    @c_2("Name")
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
