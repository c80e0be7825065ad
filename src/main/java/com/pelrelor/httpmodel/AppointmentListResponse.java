/*
 * Models a paged appointment list response and its per-appointment entries. Each class's static
 * objectFromData parses a JSON string with Gson. The outer object carries a message, success text,
 * two totals and the DataBean list. DataBean entries are also built straight from push payloads
 * and passed as Serializable intent extras, so both classes implement Serializable.
 */
package com.pelrelor.httpmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelrelor.utils.AppUtils;

import java.io.Serializable;
import java.util.List;

public class AppointmentListResponse implements Serializable {


    /**
     * Gson leaves fields without a matching key at their defaults: null for strings and lists, 0
     * for the two ints.
     */
    public static AppointmentListResponse objectFromData(String str) {

        return new Gson().fromJson(str, AppointmentListResponse.class);
    }

    private String message;
    /**
     * success is kept as text rather than a boolean, so callers must compare strings.
     */
    private String success;
    /**
     * Both counts read 0 when the response omits them, which is indistinguishable from a real
     * zero.
     */
    private int total_apt_count;
    private int total_pages;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public int getTotal_apt_count() {
        return total_apt_count;
    }

    public void setTotal_apt_count(int total_apt_count) {
        this.total_apt_count = total_apt_count;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Represents one appointment. Because it travels inside intents through Java serialization,
     * any new field must hold a serializable type or be transient.
     */
    public static class DataBean implements Serializable {

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        @SerializedName("feedback_given")
        private String isFeedbackGiven;
        /**
         * The JSON key allow_feedback fills this boolean, which stays false when the key is
         * absent.
         */
        @SerializedName("allow_feedback")
        private boolean isLast7Days;
        @SerializedName("book_again")
        private String isBookAgain;

        public String getIsFeedbackGiven() {
            return isFeedbackGiven;
        }

        public void setIsFeedbackGiven(String isFeedbackGiven) {
            this.isFeedbackGiven = isFeedbackGiven;
        }

        public boolean isLast7Days() {
            return isLast7Days;
        }

        public void setLast7Days(boolean last7Days) {
            isLast7Days = last7Days;
        }

        /**
         * Fields without SerializedName, such as DoctorID, are matched by their exact spelling.
         * Renaming one changes which JSON key fills it, while the annotated fields can be renamed
         * freely.
         */
        private String DoctorID;
        private String Name;
        private String LocRemarks;
        private String Location;
        private String LocationAddress;
        private String NameAR;
        private String MedfirmName;
        private String Qualifications;
        private String SpecialityName;
        private String AllowBookingCancellation;
        private String bookingStatus;
        private String bookingDate;
        private String formattedbookingDate;
        private String appointmentId;
        private String MedfirmID;
        private String DoctorFeatured;

        public String getAppointmentDate() {
            return appointmentDate;
        }

        public void setAppointmentDate(String appointmentDate) {
            this.appointmentDate = appointmentDate;
        }

        /**
         * This field is declared after its accessors, which makes no difference to Gson or to
         * serialization.
         */
        private String appointmentDate;

        private String DoctorOccupation;
        private String DoctorOccupationAR;
        private String Thumb;
        private String bookingChangeDate;
        private String bookingMessage;
        private String Reason_title;
        private String Reason_Note;
        private String isRead;
        /**
         * For serialization to succeed, the elements of procedure and memberDataList must
         * themselves be Serializable.
         */
        private List<ProcedureListResponse.Procedure> procedure;
        @SerializedName("member_data")
        private List<EditProfileResponse.MemberData> memberDataList;

        /**
         * OrderID has no setter, so it is set only by parsing.
         */
        @SerializedName("OrderID")
        private String orderID;

        public String getMedfirmID() {
            return MedfirmID;
        }

        public void setMedfirmID(String medfirmID) {
            MedfirmID = medfirmID;
        }

        public String getMedfirmName() {
            return MedfirmName;
        }

        public void setMedfirmName(String medfirmName) {
            MedfirmName = medfirmName;
        }

        public String getDoctorID() {
            return DoctorID;
        }


        public String getDoctorFeatured() {
            return DoctorFeatured;
        }

        public void setDoctorFeatured(String doctorFeatured) {
            DoctorFeatured = doctorFeatured;
        }

        public void setDoctorID(String DoctorID) {
            this.DoctorID = DoctorID;
        }

        public String getName() {
            return Name;
        }

        /**
         * The getter and setDoctorNameAR both use the NameAR field, which the JSON key "NameAR"
         * fills.
         */
        public String getDoctorNameAR() {
            return NameAR;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public String getLocRemarks() {
            return LocRemarks;
        }

        public void setLocRemarks(String LocRemarks) {
            this.LocRemarks = LocRemarks;
        }

        public void setDoctorNameAR(String doctorNameAR) {
            this.NameAR = doctorNameAR;
        }

        public String getQualifications() {
            return Qualifications;
        }

        public void setQualifications(String Qualifications) {
            this.Qualifications = Qualifications;
        }

        public String getSpecialityName() {
            return SpecialityName;
        }

        public void setSpecialityName(String SpecialityName) {
            this.SpecialityName = SpecialityName;
        }

        public String getAllowBookingCancellation() {
            return AllowBookingCancellation;
        }

        public void setAllowBookingCancellation(String AllowBookingCancellation) {
            this.AllowBookingCancellation = AllowBookingCancellation;
        }

        public String getBookingStatus() {
            return bookingStatus;
        }

        public void setBookingStatus(String bookingStatus) {
            this.bookingStatus = bookingStatus;
        }

        public String getBookingDate() {
            return bookingDate;
        }

        public void setBookingDate(String bookingDate) {
            this.bookingDate = bookingDate;
        }

        public String getAppointmentId() {
            return appointmentId;
        }

        public void setAppointmentId(String appointmentId) {
            this.appointmentId = appointmentId;
        }

        public String getDoctorOccupation() {
            return DoctorOccupation;
        }

        public void setDoctorOccupation(String DoctorOccupation) {
            this.DoctorOccupation = DoctorOccupation;
        }

        public String getThumb() {
            return Thumb;
        }

        public void setThumb(String Thumb) {
            this.Thumb = Thumb;
        }

        public String getBookingChangeDate() {
            return bookingChangeDate;
        }

        public void setBookingChangeDate(String bookingChangeDate) {
            this.bookingChangeDate = bookingChangeDate;
        }

        public String getBookingMessage() {
            return bookingMessage;
        }

        public void setBookingMessage(String bookingMessage) {
            this.bookingMessage = bookingMessage;
        }

        public String getReason_title() {
            return Reason_title;
        }

        public void setReason_title(String Reason_title) {
            this.Reason_title = Reason_title;
        }

        public String getReason_Note() {
            return Reason_Note;
        }

        public void setReason_Note(String Reason_Note) {
            this.Reason_Note = Reason_Note;
        }

        public String getDoctorOccupationAR() {
            return DoctorOccupationAR;
        }

        public void setDoctorOccupationAR(String doctorOccupationAR) {
            this.DoctorOccupationAR = doctorOccupationAR;
        }

        /**
         * The date is formatted from bookingDate on every call rather than returned as stored. The
         * result is also written into formattedbookingDate, replacing any parsed value.
         */
        public String getFormattedbookingDate() {
            return formattedbookingDate = AppUtils.formatDateTimeLong(bookingDate);
        }

        /**
         * This getter also derives its result from bookingDate, using a different AppUtils
         * formatter.
         */
        public String getFormattedbookingTime() {
            return formattedbookingDate = AppUtils.formatTime24To12(bookingDate);
        }

        public String getIsBookAgain() {
            return isBookAgain;
        }

        public void setIsBookAgain(String isBookAgain) {
            this.isBookAgain = isBookAgain;
        }

        /**
         * OrderID is read-only; its value comes only from the "OrderID" key in parsed JSON.
         */
        public String getOrderID() {
            return orderID;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public List<ProcedureListResponse.Procedure> getProcedure() {
            return procedure;
        }

        public void setProcedure(List<ProcedureListResponse.Procedure> procedure) {
            this.procedure = procedure;
        }

        public List<EditProfileResponse.MemberData> getMemberDataList() {
            return memberDataList;
        }

        public void setMemberDataList(List<EditProfileResponse.MemberData> memberDataList) {
            this.memberDataList = memberDataList;
        }

        public String getLocationAddress() {
            return LocationAddress;
        }

        public void setLocationAddress(String locationAddress) {
            LocationAddress = locationAddress;
        }
    }
}
