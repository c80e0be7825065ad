/*
 * Sends one method string under the key method. The constructor is the only place it is set.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqPaymentCheckout {

    @SerializedName("method")
    private String method;

    public ReqPaymentCheckout(String method) {
        this.method = method;
    }
}
