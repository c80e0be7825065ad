/*
 * Wraps a single doctor id, sent under DoctorID and fixed at construction.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqFirmLocation {

    @SerializedName("DoctorID")
    private int doctorID;

    public ReqFirmLocation(int doctorID) {
        this.doctorID = doctorID;
    }

    public int getDoctorID() {
        return doctorID;
    }
}
