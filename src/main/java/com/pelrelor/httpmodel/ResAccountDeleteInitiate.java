/*
 * Maps a JSON reply with the keys success, authorization_code and message into read-only fields
 * filled by Gson.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResAccountDeleteInitiate {

    /**
     * A missing success key leaves this Boolean null rather than false, so callers must check for
     * null before unboxing it.
     */
    @SerializedName("success")
    private Boolean success;

    @SerializedName("authorization_code")
    private String authorizationCode;

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public Boolean getSuccess() {
        return success;
    }

    // The server's reason when success is false.
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
