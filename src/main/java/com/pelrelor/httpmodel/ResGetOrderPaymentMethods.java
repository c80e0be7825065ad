/*
 * Gson target exposing only the data array, parsed as PaymentMethod items; Gson skips all other
 * reply keys.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResGetOrderPaymentMethods {

    @SerializedName("data")
    private List<PaymentMethod> data ;

    public List<PaymentMethod> getData() {
        return data;
    }


}
