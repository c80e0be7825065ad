package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * The method string is the only value and is fixed at construction.
 */
public class ReqPaymentCheckout {

    @c_2("method")
    private String method;

    public ReqPaymentCheckout(String method) {
        this.method = method;
    }
}
