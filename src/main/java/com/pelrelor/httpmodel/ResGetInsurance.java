/*
 * Gson target whose data is a JSON array parsed into GetInsurance items, beside a success string.
 * Unlike its siblings it has setters and no message field.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResGetInsurance {
    public List<GetInsurance> getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(List<GetInsurance> data) {
        this.data = data;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    @SerializedName("data")
    private List<GetInsurance> data;
    @SerializedName("success")
    private String success;


}
