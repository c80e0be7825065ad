package com.pelrelor.httpmodel;

import java.util.List;

import sa.c_2;

public class FirmLocationData {
    @c_2("medical_firm")
    private List<MedicalFirmItem> medicalFirm;

    /**
     * Returns the stored list itself, which is null if it was never filled.
     */
    public List<MedicalFirmItem> getMedicalFirm() {
        return medicalFirm;
    }
}
