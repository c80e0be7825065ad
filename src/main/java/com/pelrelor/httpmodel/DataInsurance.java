/*
 * Holds the list found under the JSON key "Insurance"; the field is null, not empty, when that key
 * is absent.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DataInsurance {
    @SerializedName("Insurance")
    private List<Insurance> insurance;

    public List<Insurance> getInsurance() {
        return insurance;
    }
}
