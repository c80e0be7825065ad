/*
 * Bundles a doctor id, a medical firm id and a date string into a JSON body keyed DoctorID,
 * MedfirmID and Date. The constructor sets all three once.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqGetAvailableDate {
    @SerializedName("DoctorID")
    private int doctorID;

    @SerializedName("MedfirmID")
    private int medfirmID;

    /**
     * The date is passed through as text with no parsing or format check, so the caller must
     * supply it already formatted.
     */
    @SerializedName("Date")
    private String date;

    public ReqGetAvailableDate(int doctorID, int medfirmID,String date) {
        this.doctorID = doctorID;
        this.medfirmID = medfirmID;
        this.date = date;
    }

    public int getDoctorID() {
        return doctorID;
    }

    public int getMedfirmID() {
        return medfirmID;
    }
}
