package com.pelrelor.httpmodel;

import java.util.List;

import sa.c_2;

public class ProcedureData {

    /**
     * This is a primitive int, so it reads 0 when never assigned, while procedures may stay null.
     */
    @c_2("maximum_procedures")
    private int maximumProcedures;

    @c_2("procedures")
    private List<ProcedureListResponse.Procedure> procedures;

    public int getMaximumProcedures() {
        return maximumProcedures;
    }

    public List<ProcedureListResponse.Procedure> getProcedures() {
        return procedures;
    }
}
