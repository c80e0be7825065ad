/*
 * Wraps one medical firm id, sent under MedfirmID and set only by the constructor.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqGetDoctorInsurance {

    @SerializedName("MedfirmID")
    private int medfirmID;

    public ReqGetDoctorInsurance(int medfirmID) {
        this.medfirmID = medfirmID;
    }

    public int getMedfirmID() {
        return medfirmID;
    }
}
