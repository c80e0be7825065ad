/*
 * Serializable Gson target whose data is an array of VipItem entries alongside success and message
 * strings. getData returns the stored list itself, so changes made to it persist in this object.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResVipServices implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<VipItem> data;

    public List<VipItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
