package com.pelrelor.httpmodel;

import sa.c_2;

public class ResGetSettings {
    @c_2("data")
    private Data data;

    public Data getData(){
        return data;
    }

    /**
     * Flags are ints. A field never assigned keeps Java's default of 0, which these getters cannot
     * tell apart from an explicit 0. BenifitPay and IsBenefitPayEnabled spell the word
     * differently, and both annotation strings must stay as written.
     */
    public class Data{

        @c_2("IsCreditCardEnabled")
        private int isCreditCardEnabled;
        @c_2("CreditCard")
        private int creditCard;
        @c_2("DebitCard")
        private int debitCard;
        @c_2("BenifitPay")
        private int benifitPay;
        @c_2("IsDebitCardEnabled")
        private int isDebitCardEnabled;
        @c_2("IsBenefitPayEnabled")
        private int isBenefitPayEnabled;
        @c_2("DefaultPaymentGateway")
        private String defaultPaymentGateway;

        public int getIsCreditCardEnabled(){
            return isCreditCardEnabled;
        }
        public int getCreditCard() {
            return creditCard;
        }

        public int getDebitCard() {
            return debitCard;
        }

        public int getBenifitPay() {
            return benifitPay;
        }

        public int getIsDebitCardEnabled() {
            return isDebitCardEnabled;
        }

        public int getIsBenefitPayEnabled() {
            return isBenefitPayEnabled;
        }

        public String getDefaultPaymentGateway() {
            return defaultPaymentGateway;
        }
    }
}
