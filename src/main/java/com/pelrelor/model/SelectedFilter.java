/*
 * Holds filter and sort choices as three ints with preset starting values and two lists, one of
 * FilterFees and one of GetInsurance entries, each exposed through a plain getter and setter.
 */
package com.pelrelor.model;

import com.pelrelor.httpmodel.FilterFees;
import com.pelrelor.httpmodel.GetInsurance;

import java.util.ArrayList;

public class SelectedFilter {
    /**
     * gender and sortBy start at 1 and sortByMedicalFirm at 0; the setters accept any int.
     */
    int gender = 1, sortBy = 1, sortByMedicalFirm = 0;
    /**
     * Both lists stay null until set, and their getters return the stored lists themselves.
     */
    ArrayList<FilterFees> fees;
    ArrayList<GetInsurance> insurances;

    public ArrayList<FilterFees> getFees() {
        return fees;
    }

    public void setFees(ArrayList<FilterFees> fees) {
        this.fees = fees;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public ArrayList<GetInsurance> getInsurances() {
        return insurances;
    }

    public void setInsurances(ArrayList<GetInsurance> insurances) {
        this.insurances = insurances;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public int getSortByMedicalFirm() {
        return sortByMedicalFirm;
    }

    public void setSortByMedicalFirm(int sortByMedicalFirm) {
        this.sortByMedicalFirm = sortByMedicalFirm;
    }
}
