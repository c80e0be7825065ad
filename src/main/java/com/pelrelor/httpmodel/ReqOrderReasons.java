/*
 * Wraps one medical id, sent under MedicalID and fixed by the constructor.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqOrderReasons {

    @SerializedName("MedicalID")
    private int medicalID;

    public ReqOrderReasons(int medicalID) {
        this.medicalID = medicalID;
    }

    public int getMedicalID() {
        return medicalID;
    }
}
