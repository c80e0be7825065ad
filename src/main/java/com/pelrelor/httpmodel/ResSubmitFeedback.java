/*
 * Gson target for a reply with message and success strings only; both stay null when their key is
 * absent.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResSubmitFeedback{
    public String getMessage() {
        return message;
    }

    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }


}
