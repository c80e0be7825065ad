/*
 * Carries feedback for an appointment (a feedback id, a reaction value and free text), filled
 * through setters and sent under appointment_id, feedbackId, feedbackReaction and feedbackText.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqSubmitFeedback {

    /**
     * The three int fields are always serialized and default to 0 when their setters are not
     * called. feedbackText is omitted while it is null, under Gson's default settings.
     */
    @SerializedName("appointment_id")
    private int appointmentId;

    @SerializedName("feedbackId")
    private int feedbackId;

    @SerializedName("feedbackReaction")
    private int feedbackReaction;

    @SerializedName("feedbackText")
    private String feedbackText;

    public int getAppointmentId() {
        return appointmentId;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public int getFeedbackReaction() {
        return feedbackReaction;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackReaction(int feedbackReaction) {
        this.feedbackReaction = feedbackReaction;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }
}
