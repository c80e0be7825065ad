/*
 * Carries a search request made of a medical ID and a search string, both settable; an unset
 * medicalID reads as 0 and an unset search as null.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

public class Filter implements Serializable {
    private int medicalID;


    private String search;

    public int getMedicalID() {
        return medicalID;
    }

    public String getSearch() {
        return search;
    }

    public void setMedicalID(int medicalID) {
        this.medicalID = medicalID;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
