/*
 * Gson target with no annotations, so the JSON keys must be exactly data, message and success, as
 * the fields are named.
 */
package com.pelrelor.httpmodel;

public class ResQuickPay {
    private QuickPay data;
    private String message;
    private String success;

    public QuickPay getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

}
