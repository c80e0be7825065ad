/*
 * Pairs a doctor id with a doctor group id as two ints under the JSON keys "DoctorID" and
 * "DoctorGroupID". Both are set only by the constructor, which takes the doctor id first.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class DoctorGroups {

    @SerializedName("DoctorID") private int doctorID;
    @SerializedName("DoctorGroupID") private int doctorGroupID;

    public DoctorGroups(int doctorID, int doctorGroupID) {
        this.doctorGroupID = doctorGroupID;
        this.doctorID = doctorID;
    }

    public int getDoctorGroupID() {
        return doctorGroupID;
    }

    public int getDoctorID() {
        return doctorID;
    }
}
