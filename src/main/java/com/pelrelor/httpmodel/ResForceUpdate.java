/*
 * Gson target that keeps only the data object and the success string of its reply; Gson skips any
 * other keys, such as message.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResForceUpdate{
    public ForceUpdateData getData() {
        return data;
    }

    @SerializedName("data")
    private ForceUpdateData data;

    public String getSuccess() {
        return success;
    }

    @SerializedName("success")
    private String success;

}
