/*
 * Serializable Gson target for a bare success and message reply; success is a Boolean, so it reads
 * null when its key is absent.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ResGeneral implements Serializable {

    @SerializedName("success")
    private Boolean success;

    public String getMessage() {
        return message;
    }

    @SerializedName("message")
    private String message;

    public Boolean getSuccess() {
        return success;
    }

}
