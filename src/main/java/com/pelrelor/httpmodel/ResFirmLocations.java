/*
 * Gson target for a reply holding a FirmLocationData object plus message and success strings, each
 * bound to its key by @SerializedName and exposed through getters only.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResFirmLocations{
    public FirmLocationData getData() {
        return data;
    }

    @SerializedName("data")
    private FirmLocationData data;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    @SerializedName("success")
    private String success;

}
