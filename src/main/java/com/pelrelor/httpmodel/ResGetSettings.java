/*
 * Gson target for a settings reply whose data object holds payment flags as ints and the default
 * gateway name as a string.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ResGetSettings {
    @SerializedName("data")
    private Data data;

    public Data getData(){
        return data;
    }

    /**
     * Non-static inner class. Its int fields default to 0 when a key is missing, so an absent flag
     * reads the same as an explicit 0 in the JSON.
     */
    public class Data{

        @SerializedName("IsCreditCardEnabled")
        private int isCreditCardEnabled;
        @SerializedName("CreditCard")
        private int creditCard;
        @SerializedName("DebitCard")
        private int debitCard;
        /**
         * The key is spelled "BenifitPay", while the enabled flag below uses
         * "IsBenefitPayEnabled"; each annotation must match its key's spelling exactly, or that
         * field stays 0.
         */
        @SerializedName("BenifitPay")
        private int benifitPay;
        @SerializedName("IsDebitCardEnabled")
        private int isDebitCardEnabled;
        @SerializedName("IsBenefitPayEnabled")
        private int isBenefitPayEnabled;
        @SerializedName("DefaultPaymentGateway")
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
