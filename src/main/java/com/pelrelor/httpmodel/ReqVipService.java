package com.pelrelor.httpmodel;

import sa.c_2;

public class ReqVipService {

    @c_2("DoctorID")
    private String doctorID;

    @c_2("VIPSlotID")
    private String vipSlotId;

    /**
     * Leaves vipSlotId null. The two-argument constructor sets it.
     */
    public ReqVipService(String doctorID) {
        this.doctorID = doctorID;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public String getVipSlotId() {
        return vipSlotId;
    }

    public ReqVipService(String doctorID, String vipSlotId) {
        this.doctorID = doctorID;
        this.vipSlotId = vipSlotId;
    }
}
