package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Holds only a doctor id, fixed by the constructor.
 */
public class ReqFirmLocation {

    @c_2("DoctorID")
    private int doctorID;

    public ReqFirmLocation(int doctorID) {
        this.doctorID = doctorID;
    }

    public int getDoctorID() {
        return doctorID;
    }
}
