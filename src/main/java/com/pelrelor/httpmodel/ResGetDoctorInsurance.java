/*
 * Gson target wrapping a DataInsurance object with message and success strings; each key is pinned
 * by @SerializedName, and there are getters only.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResGetDoctorInsurance {
    public DataInsurance getData() {
        return data;
    }

    @SerializedName("data")
    private DataInsurance data;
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
