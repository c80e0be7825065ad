/*
 * Gson target that pairs a procedure list with a maximum_procedures count. An absent count stays 0
 * and an absent list stays null.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProcedureData {

    @SerializedName("maximum_procedures")
    private int maximumProcedures;

    @SerializedName("procedures")
    private List<ProcedureListResponse.Procedure> procedures;

    public int getMaximumProcedures() {
        return maximumProcedures;
    }

    public List<ProcedureListResponse.Procedure> getProcedures() {
        return procedures;
    }
}
