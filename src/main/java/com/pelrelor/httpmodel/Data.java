/*
 * Wraps the single Feedback object found under the JSON key "feedback"; the field is null when
 * that key is absent.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("feedback")
    private Feedback feedback;

    public Feedback getFeedback() {
        return feedback;
    }
}
