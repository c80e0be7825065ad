/*
 * Wraps one appointment id, sent under appointment_id, the same key that ReqSubmitFeedback uses.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqGetFeedback {

    @SerializedName("appointment_id")
    private int appointmentId;

    public ReqGetFeedback(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }
}
