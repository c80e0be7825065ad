/*
 * Sends a doctor id, and optionally a VIP slot id, under DoctorID and VIPSlotID.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqVipService {

    @SerializedName("DoctorID")
    private String doctorID;

    @SerializedName("VIPSlotID")
    private String vipSlotId;

    /**
     * The one-argument constructor leaves vipSlotId null, so under Gson's default settings
     * VIPSlotID is left out of the JSON.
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
