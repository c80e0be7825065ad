/*
 * Holds one feedback-notification record decoded from JSON: Gson fills each private String field
 * from the key named in its @SerializedName, and callers read the values back through getters.
 * Apart from the two occupation fields, nothing has a setter, so every other value comes only from
 * deserialization. The class is Serializable, so a whole instance can be passed through Java
 * serialization.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class FeedbackNotificationModel implements Serializable {


    /**
     * Every value here is kept as a String, including flag-like ones such as
     * AllowBookingCancellation. A key absent from the JSON leaves its field null, so callers must
     * check before parsing or comparing.
     */
    @SerializedName("DoctorFeatured")

    private String doctorFeatured;

    public String getDoctorFeatured() {
        return doctorFeatured;
    }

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

    @SerializedName("appointment_id")

    private String appointmentId;
    @SerializedName("MedicalfirmNameAR")

    private String medicalfirmNameAR;
    @SerializedName("LocationAddress")

    private String locationAddress;
    @SerializedName("Qualifications")

    private String qualifications;
    @SerializedName("Thumb")

    private String thumb;
    @SerializedName("SpecialityName")

    private String specialityName;
    @SerializedName("NameAR")

    private String nameAR;
    @SerializedName("DoctorID")

    private String doctorID;
    @SerializedName("Name")

    private String name;
    @SerializedName("MedicalfirmName")

    private String medicalfirmName;
    @SerializedName("AllowBookingCancellation")

    private String allowBookingCancellation;
    @SerializedName("Location")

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
