package com.pelrelor.httpmodel;

import java.util.List;

import sa.JsonName;

/**
 * The list stays null, not empty, until set, so check it before iterating.
 */
public class DataInsurance {
    @JsonName("Insurance")
    private List<Insurance> insurance;

    public List<Insurance> getInsurance() {
        return insurance;
    }
}
