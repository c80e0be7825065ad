/*
 * Holds a group of string settings that Gson reads from JSON keys with a PG prefix, and exposes
 * each one through a getter. There are no setters, so values arrive only through deserialization,
 * or through Java serialization of the whole object, which Serializable allows. Any field whose
 * key is absent stays null.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Secretdata implements Serializable {
    @SerializedName("PGMCC")
    private String pGMCC;

    @SerializedName("PGCheckStatusAPI")
    private String pGCheckStatusAPI;

    @SerializedName("PGCountry")
    private String pGCountry;

    @SerializedName("PGCity")
    private String pGCity;

    @SerializedName("PGSecretKey")
    private String pGSecretKey;

    @SerializedName("PGAppID")
    private String pGAppID;

    @SerializedName("PGMerchantID")
    private String pGMerchantID;

    public String getPGMCC() {
        return pGMCC;
    }

    public String getPGCheckStatusAPI() {
        return pGCheckStatusAPI;
    }

    public String getPGCountry() {
        return pGCountry;
    }

    public String getPGCity() {
        return pGCity;
    }

    public String getPGSecretKey() {
        return pGSecretKey;
    }

    public String getPGAppID() {
        return pGAppID;
    }

    public String getPGMerchantID() {
        return pGMerchantID;
    }
}
