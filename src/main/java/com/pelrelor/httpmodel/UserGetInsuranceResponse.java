/*
 * Wraps an insurance lookup reply: a success string, plus a data object whose insurance key holds
 * a list of GetInsurance entries.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserGetInsuranceResponse {

    @SerializedName("data")
    private Data data;

    @SerializedName("success")
    private String success;

    public Data getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Not static, so code outside this class can create one only through an existing response, as
     * response.new Data().
     */
    public class Data {

        @SerializedName("insurance")
        private List<GetInsurance> insurance;

        public List<GetInsurance> getInsurance() {
            return insurance;
        }

        public void setInsurance(List<GetInsurance> insurance) {
            this.insurance = insurance;
        }
    }



}
