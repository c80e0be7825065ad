package com.pelrelor.httpmodel;

import sa.c_2;

public class ReqGetAvailableDate {
    @c_2("DoctorID")
    private int doctorID;

    @c_2("MedfirmID")
    private int medfirmID;

    /**
     * Kept as the caller's string with no parsing here, so its format is whatever the caller
     * passes in.
     */
    @c_2("Date")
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
