package com.pelrelor.httpmodel;

import java.util.List;

import sa.c_2;

/**
 * mobileNumber, iso and mobileCode sit on this wrapper beside the list, one value each, not one
 * per Countries entry.
 */
public class GetCountries {
    public List<Countries> getCountries() {
        return countries;
    }

    @c_2("countries")
    private List<Countries> countries;

    public String getISO() {
        return iso;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    @c_2("mobile_number")
    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }

    @c_2("iso")
    private String iso;

    @c_2("mobile_code")
    private String mobileCode;


}
