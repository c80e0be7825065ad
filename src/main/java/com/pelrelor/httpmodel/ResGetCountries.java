/*
 * Gson target wrapping a GetCountries object with message and success strings, all bound by
 * @SerializedName and exposed through getters only.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResGetCountries {
    public GetCountries getData() {
        return data;
    }

    @SerializedName("data")
    private GetCountries data;

    public String getMessage() {
        return message;
    }

    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    @SerializedName("success")
    private String success;

}
