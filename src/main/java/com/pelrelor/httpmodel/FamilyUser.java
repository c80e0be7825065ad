/*
 * Holds the "mobile_code" and "mobile_number" keys as strings, exposed through getters only.
 * Either is null when its key is absent.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class FamilyUser {
    public String getMobileCode() {
        return mobileCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    @SerializedName("mobile_code")
    private String mobileCode;
    @SerializedName("mobile_number") private String mobileNumber;

}
