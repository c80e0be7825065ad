/*
 * Gson target wrapping a Data object with message and success strings; each key is pinned by
 * @SerializedName, and there are no setters.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResGetFeedback {
    public Data getData() {
        return data;
    }

    @SerializedName("data")
    private Data data;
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
