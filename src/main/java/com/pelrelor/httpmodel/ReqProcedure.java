/*
 * Wraps one doctor id, sent under DoctorID and set only by the constructor.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqProcedure {

    @SerializedName("DoctorID")
    private int doctorID;

    public ReqProcedure(int doctorID) {
        this.doctorID = doctorID;
    }

    public int getDoctorID() {
        return doctorID;
    }
}
