/*
 * Maps a JSON reply with the keys success, confirmation_code, url and message. Gson fills the
 * fields, and the getters expose them read-only.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResAccountDeleteConfirm {


    /**
     * This is a boxed Boolean, so it is null when the key is missing. Unboxing it in a condition
     * without a null check throws a NullPointerException.
     */
    @SerializedName("success")
    private Boolean success;

    @SerializedName("confirmation_code")
    private String confirmationCode;

    @SerializedName("url")
    private String url;

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }

    // The server's reason when success is false.
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
