/*
 * Gson target whose data is one MyCardItem object, not a list, beside message and success strings;
 * there are getters only.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResMyCards{
    @SerializedName("data")
    private MyCardItem data;
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

    public MyCardItem getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
