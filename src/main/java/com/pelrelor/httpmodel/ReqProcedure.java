package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Carries only a doctor id, fixed at construction.
 */
public class ReqProcedure {

    @c_2("DoctorID")
    private int doctorID;

    public ReqProcedure(int doctorID) {
        this.doctorID = doctorID;
    }

    public int getDoctorID() {
        return doctorID;
    }
}
