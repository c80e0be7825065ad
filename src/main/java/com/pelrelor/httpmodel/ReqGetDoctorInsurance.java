package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Carries only the medfirm id, fixed at construction.
 */
public class ReqGetDoctorInsurance {

    @c_2("MedfirmID")
    private int medfirmID;

    public ReqGetDoctorInsurance(int medfirmID) {
        this.medfirmID = medfirmID;
    }

    public int getMedfirmID() {
        return medfirmID;
    }
}
