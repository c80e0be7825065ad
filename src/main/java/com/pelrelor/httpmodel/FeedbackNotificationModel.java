package com.pelrelor.httpmodel;

import java.io.Serializable;

import sa.c_2;

/**
 * Read-only holder for a feedback notification. Every annotated field has only a getter, so its
 * value never arrives through this class's own methods.
 */
public class FeedbackNotificationModel implements Serializable {


    @c_2("DoctorFeatured")

    private String doctorFeatured;

    public String getDoctorFeatured() {
        return doctorFeatured;
    }

    /**
     * This is a String, not a boolean, so callers have to compare its text.
     */
    public String getAllowBookingCancellation() {
        return allowBookingCancellation;
    }

    public String getLocation() {
        return location;
    }

    public String getMedicalfirmName() {
        return medicalfirmName;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getName() {
        return name;
    }

    /**
     * The annotation text can differ from the field name, as with "appointment_id" and
     * appointmentId. Keep the annotation text unchanged when renaming a field.
     */
    @c_2("appointment_id")

    private String appointmentId;
    @c_2("MedicalfirmNameAR")

    private String medicalfirmNameAR;
    @c_2("LocationAddress")

    private String locationAddress;
    @c_2("Qualifications")

    private String qualifications;
    @c_2("Thumb")

    private String thumb;
    @c_2("SpecialityName")

    private String specialityName;
    @c_2("NameAR")

    private String nameAR;
    @c_2("DoctorID")

    private String doctorID;
    @c_2("Name")

    private String name;
    @c_2("MedicalfirmName")

    private String medicalfirmName;
    @c_2("AllowBookingCancellation")

    private String allowBookingCancellation;
    @c_2("Location")

    private String location;

    public String getDoctorID() {
        return doctorID;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getMedicalfirmNameAR() {
        return medicalfirmNameAR;
    }

    public String getQualifications() {
        return qualifications;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public String getNameAR() {
        return nameAR;
    }

    /**
     * Unlike the fields above, these two carry no c_2 annotation, and they are the only fields
     * with setters.
     */
    private String DoctorOccupation;
    private String DoctorOccupationAR;

    public String getDoctorOccupation() {
        return DoctorOccupation;
    }

    public String getDoctorOccupationAR() {
        return DoctorOccupationAR;
    }

    public void setDoctorOccupationAR(String doctorOccupationAR) {
        DoctorOccupationAR = doctorOccupationAR;
    }

    public void setDoctorOccupation(String doctorOccupation) {
        DoctorOccupation = doctorOccupation;
    }


}
