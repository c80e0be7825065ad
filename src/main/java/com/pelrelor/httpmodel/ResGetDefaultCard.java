/*
 * Gson target for a reply carrying one DefaultCard under data plus message and success strings;
 * with no setters, values come only from parsing.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResGetDefaultCard{


    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

    public DefaultCard getData() {
        return data;
    }

    @SerializedName("data")
    private DefaultCard data;

}
