/*
 * Gson target that keeps only the checkout_url string of its reply, exposed as checkoutUrl.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResPostPaymentCheckout{

    @SerializedName("checkout_url")
    private String checkoutUrl;

    public String getCheckoutUrl() {
        return checkoutUrl;
    }
}
