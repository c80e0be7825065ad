/*
 * Gson target wrapping a ProcedureData object with message and success strings; each key is bound
 * by @SerializedName, and there are getters only.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResProcedure{

    @SerializedName("data")
    private ProcedureData data;
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

    public ProcedureData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
