/*
 * objectFromData parses a JSON response with Gson into message, success and a data block of page
 * texts. The three top-level fields have no annotation, so their JSON keys are the field names.
 * DataBean maps snake_case keys such as payment_terms_ar onto its fields. Every field is String or
 * a Serializable type, so a parsed response can also go through Java serialization.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class PagesResponse implements Serializable {

    private String message;
    /**
     * This is text, not a boolean: Gson stores a JSON true here as "true", so callers compare
     * strings.
     */
    private String success;
    private DataBean data;

    /**
     * Builds a new Gson on each call. A null or empty str returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static PagesResponse objectFromData(String str) {

        return new Gson().fromJson(str, PagesResponse.class);
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Each page text has an _ar counterpart under its own key. The two are filled independently,
     * so either may be null while the other is set.
     */
    public static class DataBean implements Serializable{
        @SerializedName("aboutus")
        private String aboutus;
        @SerializedName("terms")
        private String terms;
        @SerializedName("payment_terms")
        private String payment_terms;
        @SerializedName("terms_ar")
        private String terms_ar;
        @SerializedName("payment_terms_ar")
        private String payment_terms_ar;

        public String getAboutus() {
            return aboutus;
        }

        public String getPayment_terms() {
            return payment_terms;
        }

        public String getPayment_terms_ar() {
            return payment_terms_ar;
        }

        public String getTerms() {
            return terms;
        }

        public String getTerms_ar() {
            return terms_ar;
        }

        public void setAboutus(String aboutus) {
            this.aboutus = aboutus;
        }

        public void setPayment_terms(String payment_terms) {
            this.payment_terms = payment_terms;
        }

        public void setPayment_terms_ar(String payment_terms_ar) {
            this.payment_terms_ar = payment_terms_ar;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        public void setTerms_ar(String terms_ar) {
            this.terms_ar = terms_ar;
        }
    }
}
