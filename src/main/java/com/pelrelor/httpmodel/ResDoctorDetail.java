/*
 * Holds the parsed reply for one doctor's profile. An outer wrapper carries data, message and
 * success, and DataBean carries the profile's text fields plus lists of awards, courses, photos,
 * gallery items, insurance, medical firms and procedures. Gson fills these by field reflection, so
 * most JSON keys must equal the field names exactly, case included, while five fields take their
 * keys from @SerializedName. DataBean can be built from a JSON string with objectFromData and
 * turned back into one with toJson. The course, award, photo and gallery beans are also
 * Parcelable, writing and reading their strings in one fixed order so they can cross an Android
 * Parcel.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level reply wrapper; success is kept as a String rather than a boolean, so whatever token
 * the JSON holds is stored as text.
 */
public class ResDoctorDetail{
    /**
     * Null when the reply has no data key or its value is JSON null.
     */
    private DataBean data;
    private String message;
    private String success;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }


    /**
     * Profile payload with no declared constructor, so Gson uses the implicit no-arg one and every
     * field whose key is absent stays null. The list getters return the stored list itself, so
     * changes a caller makes to a returned list also change this bean.
     */
    public static class DataBean{
        /**
         * Bound to the key "DoctorID"; with default Gson matching is case-sensitive, so a key
         * spelled "doctorId" would leave this null.
         */
        private String DoctorID;

        public String getFeatured() {
            return Featured;
        }

        public void setFeatured(String featured) {
            Featured = featured;
        }

        /**
         * Kept as raw text; no getter turns it into a flag.
         */
        private String Featured;
        /**
         * The fee is a string, with Currency held separately, so nothing here parses or formats an
         * amount.
         */
        private String DocFees;
        private String Biography;
        private String DoctorOccupation;
        private String Picture;
        private String Experience;
        private String MedfirmID;
        private String Qualifications;
        private String Thumb;
        /**
         * Key "doctorName" starts lower-case, unlike most neighbours; both getDoctorName and
         * getName read this one field.
         */
        private String doctorName;
        private String hospitalName;
        private String Location;
        /**
         * Held apart from total_likes; the two are separate strings and nothing keeps them in
         * step.
         */
        private String like;
        private String Currency;

        public String getDoctorNameAR() {
            return doctorNameAR;
        }

        public void setDoctorNameAR(String doctorNameAR) {
            this.doctorNameAR = doctorNameAR;
        }

        /**
         * The AR-suffixed fields (doctorNameAR, DoctorOccupationAR, MedicalfirmNameAR) sit beside
         * their plain counterparts as separate strings; no getter falls back from one to the other
         * when a value is null.
         */
        private String doctorNameAR;

        public List<Insurance> getInsurance() {
            return Insurance;
        }

        public void setInsurance(List<Insurance> insurance) {
            Insurance = insurance;
        }

        /**
         * Shares its name with its element type; in expressions such as the getter's return, Java
         * resolves the name to this field rather than the type.
         */
        private List<Insurance> Insurance;

        public String getDoctorOccupationAR() {
            return DoctorOccupationAR;
        }

        public void setDoctorOccupationAR(String doctorOccupationAR) {
            DoctorOccupationAR = doctorOccupationAR;
        }

        private String DoctorOccupationAR;
        /**
         * Key "MedicalfirmName" with a lower-case f; the AR copy uses the same casing.
         */
        private String MedicalfirmName;

        public String getMedicalfirmNameAR() {
            return MedicalfirmNameAR;
        }

        public void setMedicalfirmNameAR(String medicalfirmNameAR) {
            MedicalfirmNameAR = medicalfirmNameAR;
        }

        private String MedicalfirmNameAR;
        private String Title;
        private String SpecialityName;
        private String LocationAddress;
        private String LocRemarks;
        private String Specialty;
        /**
         * Read and written under "Timing"; the Java name timing is never used as a JSON key.
         */
        @SerializedName("Timing")
        private String timing;

        /**
         * Read from "book_again" and kept as a string, so the getter returns the text as received,
         * not a boolean.
         */
        @SerializedName("book_again")
        private String isBookAgain;

        /**
         * The annotation repeats the field name, so the key stays "HasVIPSlots" even if the field
         * is renamed.
         */
        @SerializedName("HasVIPSlots")
        private String HasVIPSlots;

        /**
         * Read from "medical_firms". It has a getter but no setter, and nothing in this class
         * assigns it, so only deserialization fills it.
         */
        @SerializedName("medical_firms")
        private List<MedicalFirmItem> medicalFirm;

        /**
         * Elements use the Procedure type nested in ProcedureListResponse, so their keys follow
         * that class.
         */
        @SerializedName("procedures")
        private List<ProcedureListResponse.Procedure> procedures;

        /**
         * No annotation, so the key is literally "total_likes", and the count stays a string.
         */
        private String total_likes;

        public List<AwardBean> getAward() {
            return Award;
        }

        public void setAward(List<AwardBean> Award) {
            this.Award = Award;
        }

        /**
         * Elements are AwardBean, which is also Parcelable.
         */
        private List<AwardBean> Award;

        public List<CourseBean> getCourse() {
            return Course;
        }

        public void setCourse(List<CourseBean> Course) {
            this.Course = Course;
        }

        /**
         * Elements are CourseBean, which is also Parcelable.
         */
        private List<CourseBean> Course;

        /**
         * Photo entries whose image key is "URL"; gallery entries in DocGallery use "Url" instead.
         */
        private List<DocPhotosBean> DocPhotos;

        public List<DocPhotosBean> getDocPhotos() {
            return DocPhotos;
        }

        public void setDocPhotos(List<DocPhotosBean> DocPhotos) {
            this.DocPhotos = DocPhotos;
        }

        public List<DocGallery> getDocGallery() {
            return DocGallery;
        }

        public void setDocGallery(List<DocGallery> docGallery) {
            DocGallery = docGallery;
        }

        /**
         * Named the same as the nested DocGallery class; inside DataBean the name in
         * List<DocGallery> is the type, while in the getter's return it is this field.
         */
        private List<DocGallery> DocGallery;

        /**
         * Returns whatever Gson's fromJson gives for str and DataBean.class. A new Gson is created on
         * every call.
         */
        public static DataBean objectFromData(String str){
            // Gson returns null for null or empty input and throws JsonSyntaxException on
            // malformed JSON, so callers receive either.
            return new com.google.gson.Gson().fromJson(str,DataBean.class);
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public String getLocationAddress() {
            return LocationAddress;
        }

        public void setLocationAddress(String LocationAddress) {
            this.LocationAddress = LocationAddress;
        }

        public String getDoctorID(){
            return this.DoctorID;
        }

        public void setDoctorID(String DoctorID){
            this.DoctorID = DoctorID;
        }

        public String getDocFees(){
            return this.DocFees;
        }

        public void setDocFees(String DocFees){
            this.DocFees = DocFees;
        }

        public String getBiography(){
            return this.Biography;
        }

        public void setBiography(String Biography){
            this.Biography = Biography;
        }

        public String getDoctorOccupation(){
            return this.DoctorOccupation;
        }

        public void setDoctorOccupation(String DoctorOccupation){
            this.DoctorOccupation = DoctorOccupation;
        }

        public String getExperience(){
            return this.Experience;
        }

        public void setExperience(String Experience){
            this.Experience = Experience;
        }

        public String getMedfirmID(){
            return this.MedfirmID;
        }

        public void setMedfirmID(String MedfirmID){
            this.MedfirmID = MedfirmID;
        }

        public String getQualifications(){
            return this.Qualifications;
        }

        public void setQualifications(String Qualifications){
            this.Qualifications = Qualifications;
        }

        public String getThumb(){
            return this.Thumb;
        }

        public void setThumb(String Thumb){
            this.Thumb = Thumb;
        }

        public String getDoctorName(){
            return this.doctorName;
        }

        public void setDoctorName(String doctorName){
            this.doctorName = doctorName;
        }

        public String getHospitalName(){
            return this.hospitalName;
        }

        public void setHospitalName(String hospitalName){
            this.hospitalName = hospitalName;
        }

        public String getLocation(){
            return this.Location;
        }

        public void setLocation(String Location){
            this.Location = Location;
        }

        public String getLike(){
            return this.like;
        }

        public void setLike(String like){
            this.like = like;
        }

        public String getCurrency(){
            return this.Currency;
        }

        public void setCurrency(String Currency){
            this.Currency = Currency;
        }

        public String getMedicalfirmName(){
            return this.MedicalfirmName;
        }

        public void setMedicalfirmName(String MedicalfirmName){
            this.MedicalfirmName = MedicalfirmName;
        }

        public String getTitle(){
            return this.Title;
        }

        public void setTitle(String Title){
            this.Title = Title;
        }

        public String getSpecialityName(){
            return this.SpecialityName;
        }

        public void setSpecialityName(String SpecialityName){
            this.SpecialityName = SpecialityName;
        }

        public String getLocRemarks(){
            return this.LocRemarks;
        }

        public void setLocRemarks(String LocRemarks){
            this.LocRemarks = LocRemarks;
        }

        public String getSpecialty(){
            return this.Specialty;
        }

        public void setSpecialty(String Specialty){
            this.Specialty = Specialty;
        }

        /**
         * Alias of getDoctorName; both read doctorName, so setName and setDoctorName overwrite
         * each other.
         */
        public String getName() {
            return doctorName;
        }

        public void setName(String name) {
            doctorName = name;
        }

        public String getTiming() {
            return timing;
        }

        public void setTiming(String timing) {
            this.timing = timing;
        }

        /**
         * Passes this to a fresh Gson's toJson on every call. Lists and nested beans are handed over as
         * they are.
         */
        public String toJson(){
            // A default Gson leaves out null fields, so absent values are dropped from the output
            // instead of written as null. Annotated fields use their mapped keys, so timing comes
            // out as "Timing" and isBookAgain as "book_again".
            return new com.google.gson.Gson().toJson(this);
        }

        public String getIsBookAgain() {
            return isBookAgain;
        }

        public void setIsBookAgain(String isBookAgain) {
            this.isBookAgain = isBookAgain;
        }

        public String getHasVIPSlots() {
            return HasVIPSlots;
        }

        public void setHasVIPSlots(String HasVIPSlots) {
            this.HasVIPSlots = HasVIPSlots;
        }

        /**
         * Returns the list Gson built from "medical_firms", or null when that key was absent.
         */
        public List<MedicalFirmItem> getMedicalFirm() {
            return medicalFirm;
        }

        public List<ProcedureListResponse.Procedure> getProcedures() {
            return procedures;
        }

        public void setProcedures(List<ProcedureListResponse.Procedure> procedures) {
            this.procedures = procedures;
        }

        public String getTotal_likes() {
            return total_likes;
        }

        public void setTotal_likes(String total_likes) {
            this.total_likes = total_likes;
        }

        /**
         * A course entry with six string fields that Gson can read and that can cross a Parcel.
         * Its only declared constructor takes a Parcel, so there is no no-arg constructor.
         */
        public static class CourseBean implements Parcelable {

            private String CourseID;
            private String Title;
            private String Period;
            private String Origin;
            private String CertURL;
            private String CertThumb;

            /**
             * Same pattern as DataBean's objectFromData, for one course JSON object; null or empty
             * input gives null.
             */
            public static CourseBean objectFromData(String str) {

                return new com.google.gson.Gson().fromJson(str, CourseBean.class);
            }

            public String getCourseID() {
                return CourseID;
            }

            public void setCourseID(String CourseID) {
                this.CourseID = CourseID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getPeriod() {
                return Period;
            }

            public void setPeriod(String Period) {
                this.Period = Period;
            }

            public String getOrigin() {
                return Origin;
            }

            public void setOrigin(String Origin) {
                this.Origin = Origin;
            }

            public String getCertURL() {
                return CertURL;
            }

            public void setCertURL(String CertURL) {
                this.CertURL = CertURL;
            }

            public String getCertThumb() {
                return CertThumb;
            }

            public void setCertThumb(String CertThumb) {
                this.CertThumb = CertThumb;
            }

            /**
             * Reads the six strings in exactly the order writeToParcel writes them; if only one
             * side is reordered, values shift into the wrong fields, so Title could end up holding
             * the CourseID.
             */
            protected CourseBean(Parcel in) {
                CourseID = in.readString();
                Title = in.readString();
                Period = in.readString();
                Origin = in.readString();
                CertURL = in.readString();
                CertThumb = in.readString();
            }


            @Override
            public int describeContents() {
                // 0 means the parcel holds no special objects such as file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null, so a null field comes back as null after the round
                // trip.
                dest.writeString(CourseID);
                dest.writeString(Title);
                dest.writeString(Period);
                dest.writeString(Origin);
                dest.writeString(CertURL);
                dest.writeString(CertThumb);
            }

            /**
             * Android finds this public static CREATOR field by name to rebuild a CourseBean from
             * a Parcel; newArray returns an array of the requested size filled with nulls.
             */
            public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
                @Override
                public CourseBean createFromParcel(Parcel in) {
                    return new CourseBean(in);
                }

                @Override
                public CourseBean[] newArray(int size) {
                    return new CourseBean[size];
                }
            };
        }

        /**
         * Mirrors CourseBean field for field except that its id key is "AwardID", so a JSON key
         * "CourseID" is ignored here.
         */
        public static class AwardBean implements Parcelable {

            private String AwardID;
            private String Title;
            private String Period;
            private String Origin;
            private String CertURL;
            private String CertThumb;

            public static AwardBean objectFromData(String str) {

                return new com.google.gson.Gson().fromJson(str, AwardBean.class);
            }

            public String getAwardID() {
                return AwardID;
            }

            public void setAwardID(String AwardID) {
                this.AwardID = AwardID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getPeriod() {
                return Period;
            }

            public void setPeriod(String Period) {
                this.Period = Period;
            }

            public String getOrigin() {
                return Origin;
            }

            public void setOrigin(String Origin) {
                this.Origin = Origin;
            }

            public String getCertURL() {
                return CertURL;
            }

            public void setCertURL(String CertURL) {
                this.CertURL = CertURL;
            }

            public String getCertThumb() {
                return CertThumb;
            }

            public void setCertThumb(String CertThumb) {
                this.CertThumb = CertThumb;
            }

            /**
             * Same read order as writeToParcel: AwardID, Title, Period, Origin, CertURL,
             * CertThumb.
             */
            protected AwardBean(Parcel in) {
                AwardID = in.readString();
                Title = in.readString();
                Period = in.readString();
                Origin = in.readString();
                CertURL = in.readString();
                CertThumb = in.readString();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This sequence must stay identical to the Parcel constructor's reads.
                dest.writeString(AwardID);
                dest.writeString(Title);
                dest.writeString(Period);
                dest.writeString(Origin);
                dest.writeString(CertURL);
                dest.writeString(CertThumb);
            }

            /**
             * Android uses this to recreate AwardBean instances and arrays of them when
             * unparcelling.
             */
            public static final Creator<AwardBean> CREATOR = new Creator<AwardBean>() {
                @Override
                public AwardBean createFromParcel(Parcel in) {
                    return new AwardBean(in);
                }

                @Override
                public AwardBean[] newArray(int size) {
                    return new AwardBean[size];
                }
            };
        }

        /**
         * A photo entry with four strings. Declaring CREATOR before the fields does not matter to
         * Android, which only needs the public static field.
         */
        public static class DocPhotosBean implements Parcelable{

            public static final Creator<DocPhotosBean> CREATOR = new Creator<DocPhotosBean>() {
                @Override
                public DocPhotosBean createFromParcel(Parcel in) {
                    return new DocPhotosBean(in);
                }

                @Override
                public DocPhotosBean[] newArray(int size) {
                    return new DocPhotosBean[size];
                }
            };

            private String PhotoID;
            private String Title;
            private String URL;
            private String Thumb;

            /**
             * Parses one photo JSON object; its image key must be "URL" in upper case.
             */
            public static DocPhotosBean objectFromData(String str){
                return new com.google.gson.Gson().fromJson(str,DocPhotosBean.class);
            }

            public String getPhotoID() {
                return PhotoID;
            }

            public void setPhotoID(String PhotoID) {
                this.PhotoID = PhotoID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getURL() {
                return URL;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            public String getThumb() {
                return Thumb;
            }

            public void setThumb(String Thumb) {
                this.Thumb = Thumb;
            }

            /**
             * Reads PhotoID, Title, URL and Thumb in the order writeToParcel writes them.
             */
            protected DocPhotosBean(Parcel in) {
                PhotoID = in.readString();
                Title = in.readString();
                URL = in.readString();
                Thumb = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(PhotoID);
                dest.writeString(Title);
                dest.writeString(URL);
                dest.writeString(Thumb);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * A gallery entry with five strings. The parcel order (PhotoVideoID, Type, Title, Url,
         * Thumb) differs from the field declaration order, which works because only the read and
         * write sequences must match each other.
         */
        public static class DocGallery implements Parcelable{

                public static final Creator<DocGallery> CREATOR = new Creator<DocGallery>() {
                @Override
                public DocGallery createFromParcel(Parcel in) {
                    return new DocGallery(in);
                }

                @Override
                public DocGallery[] newArray(int size) {
                    return new DocGallery[size];
                }
            };

                private String Thumb;

                /**
                 * JSON key "Url", not "URL" as in DocPhotosBean; a gallery entry sent with "URL"
                 * leaves this null.
                 */
                private String Url;
            private String PhotoVideoID;
            private String Type;
            private String Title;

            /**
             * Read order mirrors writeToParcel, and Url comes before Thumb in both.
             */
            protected DocGallery(Parcel in) {
                PhotoVideoID = in.readString();
                Type = in.readString();
                Title = in.readString();
                Url = in.readString();
                Thumb = in.readString();
            }

            public String getPhotoVideoID() {
                return PhotoVideoID;
            }

            public void setPhotoVideoID(String PhotoVideoID) {
                this.PhotoVideoID = PhotoVideoID;
            }

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getThumb() {
                return Thumb;
            }

            public void setThumb(String Thumb) {
                this.Thumb = Thumb;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Keep this order in step with the Parcel constructor above.
                dest.writeString(PhotoVideoID);
                dest.writeString(Type);
                dest.writeString(Title);
                dest.writeString(Url);
                dest.writeString(Thumb);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }

}
