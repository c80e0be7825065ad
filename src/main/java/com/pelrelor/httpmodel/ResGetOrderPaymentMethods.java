package com.pelrelor.httpmodel;

import java.util.List;

import sa.c_2;

/**
 * Holds only the payment method list; there is no success or message field.
 */
public class ResGetOrderPaymentMethods {

    @c_2("data")
    private List<PaymentMethod> data ;

    public List<PaymentMethod> getData() {
        return data;
    }


}
