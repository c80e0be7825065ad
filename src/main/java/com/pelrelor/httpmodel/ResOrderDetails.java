/*
 * Gson target wrapping one OrderDetail object with message and success strings; each key is bound
 * by @SerializedName, and there are no setters.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResOrderDetails{


    @SerializedName("data")
    private OrderDetail data;
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

    public OrderDetail getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
