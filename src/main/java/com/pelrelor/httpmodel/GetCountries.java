/*
 * Holds a countries list together with one set of iso, mobile_code and mobile_number values from
 * the same JSON object. getISO returns the iso key, and every field is read-only and null when
 * absent.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetCountries {
    public List<Countries> getCountries() {
        return countries;
    }

    @SerializedName("countries")
    private List<Countries> countries;

    public String getISO() {
        return iso;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    @SerializedName("mobile_number")
    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }

    @SerializedName("iso")
    private String iso;

    @SerializedName("mobile_code")
    private String mobileCode;


}
