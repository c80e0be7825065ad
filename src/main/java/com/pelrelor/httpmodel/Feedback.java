/*
 * Gson model of one feedback record whose keys mix styles: snake case "appointment_id",
 * capitalized "CreatedAt", and camel case "feedbackReaction" and "feedbackText". The two id fields
 * are ints and read 0 when their keys are absent, while the string fields stay null.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class Feedback {

    @SerializedName("appointment_id") private int appointmentId;
    @SerializedName("CreatedAt") private String createdAt;
    @SerializedName("feedbackReaction") private String feedbackReaction;
    @SerializedName("feedbackText") private String feedbackText;
    @SerializedName("id") private int id;

    public int getAppointmentId() {
        return appointmentId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFeedbackReaction() {
        return feedbackReaction;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public int getId() {
        return id;
    }
}
