package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Holds only checkoutUrl. The annotation string is snake case and the field camel case.
 */
public class ResPostPaymentCheckout{

    @c_2("checkout_url")
    private String checkoutUrl;

    public String getCheckoutUrl() {
        return checkoutUrl;
    }
}
