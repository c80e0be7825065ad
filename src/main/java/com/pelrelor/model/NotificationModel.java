/*
 * Gson-mapped record of one notification entry. It combines doctor and firm details (name,
 * speciality, qualifications, thumbnail, location) with booking details (appointment id and date,
 * booking date, change date, status, message) and a read flag. Every field is a String bound to
 * the exact JSON key in its annotation, and the class only stores and returns these values. No
 * method parses the date strings or interprets the status, so their formats and allowed values are
 * whatever the JSON holds.
 */
package com.pelrelor.model;

import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    /**
     * Each annotated key matches its field name. A field can be renamed without changing its JSON
     * key, but editing an annotation string changes which key is read.
     */
    @SerializedName("LocRemarks")
    private String LocRemarks;
    @SerializedName("LocationAddress")
    private String LocationAddress;
    @SerializedName("Qualifications")
    private String Qualifications;
    @SerializedName("Thumb")
    private String Thumb;
    /**
     * MedfirmName and MedfirmID sit beside Name and DoctorID, so one entry can carry both a doctor
     * and a firm.
     */
    @SerializedName("MedfirmName")
    private String MedfirmName;
    @SerializedName("Name")
    private String Name;
    @SerializedName("MedfirmID")
    private String MedfirmID;
    @SerializedName("Location")
    private String Location;
    @SerializedName("DoctorFeatured")
    private String DoctorFeatured;
    @SerializedName("DoctorID")
    private String DoctorID;
    @SerializedName("SpecialityName")
    private String SpecialityName;
    /**
     * Lower-case keys start here, while the doctor and firm keys above are capitalized. Each must
     * match the JSON casing exactly, or the field stays null.
     */
    @SerializedName("appointmentId")
    private String appointmentId;
    /**
     * Held as a String, so a read check compares text; ReadNotificationRequest also keeps isRead
     * as a String.
     */
    @SerializedName("isRead")
    private String isRead;
    @SerializedName("bookingMessage")
    private String bookingMessage;
    /**
     * Kept apart from bookingDate and appointmentDate, and the class never compares or orders
     * these three strings.
     */
    @SerializedName("bookingChangeDate")
    private String bookingChangeDate;
    @SerializedName("bookingDate")
    private String bookingDate;
    /**
     * Free text, and nothing in the class limits it to a fixed set of values.
     */
    @SerializedName("bookingStatus")
    private String bookingStatus;
    @SerializedName("appointmentDate")
    private String appointmentDate;

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getBookingChangeDate() {
        return bookingChangeDate;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBookingMessage() {
        return bookingMessage;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getDoctorFeatured() {
        return DoctorFeatured;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getLocRemarks() {
        return LocRemarks;
    }

    public String getLocation() {
        return Location;
    }

    public String getLocationAddress() {
        return LocationAddress;
    }

    public String getMedfirmID() {
        return MedfirmID;
    }

    public String getMedfirmName() {
        return MedfirmName;
    }

    public String getName() {
        return Name;
    }

    public String getQualifications() {
        return Qualifications;
    }

    public String getSpecialityName() {
        return SpecialityName;
    }

    public String getThumb() {
        return Thumb;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setBookingChangeDate(String bookingChangeDate) {
        this.bookingChangeDate = bookingChangeDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setBookingMessage(String bookingMessage) {
        this.bookingMessage = bookingMessage;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setDoctorFeatured(String DoctorFeatured) {
        this.DoctorFeatured = DoctorFeatured;
    }

    public void setDoctorID(String DoctorID) {
        this.DoctorID = DoctorID;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setLocRemarks(String LocRemarks) {
        this.LocRemarks = LocRemarks;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setLocationAddress(String LocationAddress) {
        this.LocationAddress = LocationAddress;
    }

    public void setMedfirmID(String MedfirmID) {
        this.MedfirmID = MedfirmID;
    }

    public void setMedfirmName(String MedfirmName) {
        this.MedfirmName = MedfirmName;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setQualifications(String Qualifications) {
        this.Qualifications = Qualifications;
    }

    public void setSpecialityName(String SpecialityName) {
        this.SpecialityName = SpecialityName;
    }

    public void setThumb(String Thumb) {
        this.Thumb = Thumb;
    }
}
