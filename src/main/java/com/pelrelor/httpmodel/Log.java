/*
 * Holds the details of one payment transaction as Strings mapped from JSON keys; they are fixed by
 * the constructor and read back through getters only.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class Log {
    /**
     * The keys mix cases: merchantid, terminalid and transactionmsg are all lowercase, while
     * referenceNumber and cardNumber are camel case. A field rename is harmless, but the
     * annotation strings must match the JSON.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("merchantid")
    private String merchantid;
    @SerializedName("referenceNumber")
    private String referenceNumber;
    @SerializedName("merchant")
    private String merchant;
    @SerializedName("currency")
    private String currency;
    @SerializedName("terminalid")
    private String terminalid;
    @SerializedName("cardNumber")
    private String cardNumber;
    @SerializedName("transactionmsg")
    private String transactionmsg;

    /**
     * All eight parameters are Strings, so the compiler cannot catch arguments passed in the wrong
     * order. Callers must follow amount, merchantid, referenceNumber, merchant, currency,
     * terminalid, cardNumber, transactionmsg exactly.
     */
    public Log( String amount, String merchantid, String referenceNumber, String merchant, String currency, String terminalid, String cardNumber, String transactionmsg) {

        this.amount = amount;
        this.merchantid = merchantid;
        this.referenceNumber = referenceNumber;
        this.merchant = merchant;
        this.currency = currency;
        this.terminalid = terminalid;
        this.cardNumber = cardNumber;
        this.transactionmsg = transactionmsg;
    }

    public String getAmount() {
        return amount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public String getTransactionmsg() {
        return transactionmsg;
    }
}
