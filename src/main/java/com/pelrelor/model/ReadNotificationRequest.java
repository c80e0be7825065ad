/*
 * Carries appointmentId, userId and isRead strings, with objectFromData building an instance from
 * JSON through Gson, using the field names as keys.
 */
package com.pelrelor.model;

import com.google.gson.Gson;

public class ReadNotificationRequest {

    private String appointmentId;
    private String userId;
    private String isRead;

    /**
     * Fills the fields by reflection from keys named exactly appointmentId, userId and isRead, and
     * keys that are missing leave their fields null.
     */
    public static ReadNotificationRequest objectFromData(String str) {

        return new Gson().fromJson(str, ReadNotificationRequest.class);
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
