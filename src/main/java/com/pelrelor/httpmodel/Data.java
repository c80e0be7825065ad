package com.pelrelor.httpmodel;

import sa.JsonName;

/**
 * Wrapper around one feedback object. getFeedback returns null until the field is set.
 */
public class Data {
    @JsonName("feedback")
    private Feedback feedback;

    public Feedback getFeedback() {
        return feedback;
    }
}
