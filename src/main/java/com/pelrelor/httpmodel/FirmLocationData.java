/*
 * Wraps the list found under the JSON key medical_firm; it is null when the key is absent.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FirmLocationData {
    @SerializedName("medical_firm")
    private List<MedicalFirmItem> medicalFirm;

    public List<MedicalFirmItem> getMedicalFirm() {
        return medicalFirm;
    }
}
