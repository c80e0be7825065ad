package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * There is only the default constructor. The int fields stay 0 and feedbackText stays null until
 * their setters are called.
 */
public class ReqSubmitFeedback {

    @c_2("appointment_id")
    private int appointmentId;

    @c_2("feedbackId")
    private int feedbackId;

    /**
     * Stored as a plain int with no range check here.
     */
    @c_2("feedbackReaction")
    private int feedbackReaction;

    @c_2("feedbackText")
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
