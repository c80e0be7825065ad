/*
 * Gson target wrapping a BenefitData object with message and success strings; each key is bound by
 * @SerializedName, and there are getters only.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResInitBenefit {
    public BenefitData getData() {
        return data;
    }

    @SerializedName("data")
    private BenefitData data;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    @SerializedName("success")
    private String success;

}
