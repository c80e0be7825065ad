/*
 * Envelope whose "data" object is parsed into a FamilyMember alongside the string success and
 * message fields. It has no setters, so its values come only from parsing.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class FamilyMemberResponse {

    @SerializedName("success") private String success;
    @SerializedName("message") private String message;
    @SerializedName("data")
    private FamilyMember data;

    public FamilyMember getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
