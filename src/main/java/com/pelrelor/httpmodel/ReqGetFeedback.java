package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Carries only an appointment id, fixed at construction.
 */
public class ReqGetFeedback {

    @c_2("appointment_id")
    private int appointmentId;

    public ReqGetFeedback(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }
}
