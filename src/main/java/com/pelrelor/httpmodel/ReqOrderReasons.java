package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Carries only a medical id, fixed at construction.
 */
public class ReqOrderReasons {

    @c_2("MedicalID")
    private int medicalID;

    public ReqOrderReasons(int medicalID) {
        this.medicalID = medicalID;
    }

    public int getMedicalID() {
        return medicalID;
    }
}
