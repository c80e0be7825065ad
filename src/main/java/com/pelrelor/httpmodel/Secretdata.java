package com.pelrelor.httpmodel;

import java.io.Serializable;

import sa.c_2;

/**
 * Serializable holder of the PG* strings. It has getters only, so none of its methods can change a
 * field once it is filled.
 */
public class Secretdata implements Serializable {
    @c_2("PGMCC")
    private String pGMCC;

    @c_2("PGCheckStatusAPI")
    private String pGCheckStatusAPI;

    @c_2("PGCountry")
    private String pGCountry;

    @c_2("PGCity")
    private String pGCity;

    @c_2("PGSecretKey")
    private String pGSecretKey;

    @c_2("PGAppID")
    private String pGAppID;

    @c_2("PGMerchantID")
    private String pGMerchantID;

    /**
     * Each getter returns the stored string as is, which is null when the matching key was not
     * filled.
     */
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
