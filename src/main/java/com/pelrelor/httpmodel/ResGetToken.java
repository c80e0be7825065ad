/*
 * Gson target holding only the string read from the token key.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResGetToken{

    public String getToken() {
        return token;
    }

    @SerializedName("token")
    private String token;


}
