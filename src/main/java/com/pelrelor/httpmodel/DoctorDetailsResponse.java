/*
 * Maps a response envelope of success and message strings plus a nested DataBean of doctor profile
 * fields to and from JSON with Gson. Each field binds to a JSON key either by its exact spelling
 * or by a @SerializedName override. Each objectFromData builds a fresh Gson and parses a string
 * into its type, and DataBean.toJson turns a filled bean back into JSON. The list element types
 * DocPhotosBean, CourseBean, AwardBean and DocGallery are also Parcelable, so single entries can
 * travel through an Android Parcel. Each of them writes its strings in the same order its Parcel
 * constructor reads them back.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope fields carry no annotations, so Gson reads the keys "data", "success" and "message"
 * exactly as the fields are spelled, case included.
 */
public class DoctorDetailsResponse {

    private DataBean data;
    /**
     * success is kept as a String, so any check on it must compare text. Gson's string adapter
     * also accepts a JSON boolean or number here and stores its text form.
     */
    private String success;
    private String message;

    /**
     * Builds a new default Gson on every call, so no naming policy or custom adapters apply. A
     * null argument returns null. Text that is not valid JSON for this shape makes Gson throw a
     * JsonSyntaxException rather than return a partial object. Keys absent from the JSON leave
     * their fields null.
     */
    public static DoctorDetailsResponse objectFromData(String str) {

        return new Gson().fromJson(str, DoctorDetailsResponse.class);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        private String DoctorID;
        private String DoctorOccupation;
        private String DoctorOccupationAR;
        private String Qualifications;
        private String SpecialityName;
        private String hospitalName;
        private String MedicalfirmName;
        private String Title;
        private String doctorName;
        private String doctorNameAR;
        private String MedicalfirmNameAR;
        private String Picture;
        private String Thumb;
        private String LocRemarks;
        private String Location;
        private String LocationAddress;
        private String DocFees;
        private String Currency;
        /**
         * The annotation lets the Java field be the lower-case timing while it still reads the
         * capitalized "Timing" key.
         */
        @SerializedName("Timing")
        private String timing;

        /**
         * This getter sits above its field. It returns the list Gson built from "medical_firms",
         * or null when that key is absent. There is no setter, so this list can only come from
         * parsing.
         */
        public List<MedicalFirmItem> getMedicalFirm() {
            return medicalFirm;
        }

        /**
         * The field name differs from the JSON key, so the annotation alone makes the binding.
         * Without it Gson would look for "medicalFirm" instead.
         */
        @SerializedName("medical_firms")
        private List<MedicalFirmItem> medicalFirm;
        /**
         * Elements are filled using ProcedureListResponse.Procedure's own field mapping. The list
         * is null when "procedures" is missing.
         */
        @SerializedName("procedures")
        private List<ProcedureListResponse.Procedure> procedures;
        /**
         * Read from "book_again" as a String and returned unchanged by getIsBookAgain, so callers
         * must decide its truth by comparing text.
         */
        @SerializedName("book_again")
        private String isBookAgain;
        /**
         * Specialty binds to its own "Specialty" key, separate from SpecialityName above. Each is
         * read independently, and neither fills the other when one is missing.
         */
        private String Specialty;
        private String MedfirmID;
        private String Experience;
        private String Featured;
        private String Biography;
        /**
         * The snake-case field name is kept as is so that it binds to the "total_likes" key
         * without an annotation.
         */
        private String total_likes;
        private String like;

        public String getTotal_likes() {
            return total_likes;
        }

        public void setTotal_likes(String total_likes) {
            this.total_likes = total_likes;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        /**
         * The annotation names the same key as the field, so the "HasVIPSlots" binding survives if
         * the field is renamed.
         */
        @SerializedName("HasVIPSlots")
        private String HasVIPSlots;

        /**
         * Parses a bare DataBean from JSON that is not wrapped in the success/message envelope.
         * Null input and malformed JSON behave as in the outer objectFromData.
         */
        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public String getDoctorID() {
            return DoctorID;
        }

        public void setDoctorID(String DoctorID) {
            this.DoctorID = DoctorID;
        }

        public String getDoctorOccupation() {
            return DoctorOccupation;
        }

        public void setDoctorOccupation(String DoctorOccupation) {
            this.DoctorOccupation = DoctorOccupation;
        }

        public String getDoctorOccupationAR() {
            return DoctorOccupationAR;
        }

        public void setDoctorOccupationAR(String DoctorOccupationAR) {
            this.DoctorOccupationAR = DoctorOccupationAR;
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


        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }


        public void setSpecialityName(String SpecialityName) {
            this.SpecialityName = SpecialityName;
        }

        public String getMedicalfirmName() {
            return MedicalfirmName;
        }

        public void setMedicalfirmName(String MedicalfirmName) {
            this.MedicalfirmName = MedicalfirmName;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        /**
         * getName/setName and getDoctorName/setDoctorName read and write the same doctorName
         * field, so a value set through either pair is seen by both. It serializes under the
         * single key "doctorName".
         */
        public String getName() {
            return doctorName;
        }

        public void setName(String DoctorName) {
            this.doctorName = DoctorName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorNameAR() {
            return doctorNameAR;
        }

        public void setDoctorNameAR(String doctorNameAR) {
            this.doctorNameAR = doctorNameAR;
        }

        public String getMedicalfirmNameAR() {
            return MedicalfirmNameAR;
        }

        public void setMedicalfirmNameAR(String MedicalfirmNameAR) {
            this.MedicalfirmNameAR = MedicalfirmNameAR;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public String getThumb() {
            return Thumb;
        }

        public void setThumb(String Thumb) {
            this.Thumb = Thumb;
        }

        public String getLocRemarks() {
            return LocRemarks;
        }

        public void setLocRemarks(String LocRemarks) {
            this.LocRemarks = LocRemarks;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public String getLocationAddress() {
            return LocationAddress;
        }

        public void setLocationAddress(String LocationAddress) {
            this.LocationAddress = LocationAddress;
        }

        public String getDocFees() {
            return DocFees;
        }

        public void setDocFees(String DocFees) {
            this.DocFees = DocFees;
        }

        public String getCurrency() {
            return Currency;
        }

        public void setCurrency(String Currency) {
            this.Currency = Currency;
        }

        public String getTiming() {
            return timing;
        }

        public void setTiming(String Timing) {
            this.timing = Timing;
        }

        public String getSpecialty() {
            return Specialty;
        }

        public void setSpecialty(String Specialty) {
            this.Specialty = Specialty;
        }

        public String getMedfirmID() {
            return MedfirmID;
        }

        public void setMedfirmID(String MedfirmID) {
            this.MedfirmID = MedfirmID;
        }

        public String getExperience() {
            return Experience;
        }

        public void setExperience(String Experience) {
            this.Experience = Experience;
        }

        public String getFeatured() {
            return Featured;
        }

        public void setFeatured(String Featured) {
            this.Featured = Featured;
        }

        public String getBiography() {
            return Biography;
        }

        public void setBiography(String Biography) {
            this.Biography = Biography;
        }

        public String getHasVIPSlots() {
            return HasVIPSlots;
        }

        public void setHasVIPSlots(String HasVIPSlots) {
            this.HasVIPSlots = HasVIPSlots;
        }

        public String getIsBookAgain() {
            return isBookAgain;
        }

        public void setIsBookAgain(String isBookAgain) {
            this.isBookAgain = isBookAgain;
        }

        public List<ProcedureListResponse.Procedure> getProcedures() {
            return procedures;
        }

        public void setProcedures(List<ProcedureListResponse.Procedure> procedures) {
            this.procedures = procedures;
        }

        /**
         * Serializes with a fresh default Gson. Fields come out under their JSON keys, including
         * annotated names such as "Timing" and "medical_firms". Null fields are left out, and
         * static members such as the nested CREATOR objects are skipped.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }

        /**
         * These five lists bind to the capitalized keys "Insurance", "DocGallery", "DocPhotos",
         * "Award" and "Course". Each is null when its key is missing and an empty list when the
         * JSON array is empty.
         */
        private List<Insurance> Insurance;
        private List<DocGallery> DocGallery;
        private List<DocPhotosBean> DocPhotos;
        private List<AwardBean> Award;
        private List<CourseBean> Course;

        /**
         * The list getters return the stored list itself, so a caller that edits the returned list
         * changes this bean's contents.
         */
        public List<Insurance> getInsurance() {
            return Insurance;
        }

        public void setInsurance(List<Insurance> Insurance) {
            this.Insurance = Insurance;
        }

        public List<DocGallery> getDocGallery() {
            return DocGallery;
        }

        public void setDocGallery(List<DocGallery> DocGallery) {
            this.DocGallery = DocGallery;
        }

        public List<DocPhotosBean> getDocPhotos() {
            return DocPhotos;
        }

        public void setDocPhotos(List<DocPhotosBean> DocPhotos) {
            this.DocPhotos = DocPhotos;
        }

        public List<AwardBean> getAward() {
            return Award;
        }

        public void setAward(List<AwardBean> Award) {
            this.Award = Award;
        }

        public List<CourseBean> getCourse() {
            return Course;
        }

        public void setCourse(List<CourseBean> Course) {
            this.Course = Course;
        }

        /**
         * The only constructor takes a Parcel, so Gson finds no no-argument constructor and
         * allocates the object without running any constructor. Fields missing from the JSON are
         * then left null.
         */
        public static class DocPhotosBean implements Parcelable {

            private String PhotoID;
            private String Title;
            private String URL;
            private String Thumb;

            /**
             * Reads in the exact order writeToParcel writes: PhotoID, Title, URL, Thumb. Adding or
             * reordering a field means changing both methods together, or values land in the wrong
             * fields.
             */
            protected DocPhotosBean(Parcel parcel) {
                PhotoID = parcel.readString();
                Title = parcel.readString();
                URL = parcel.readString();
                Thumb = parcel.readString();
            }

            public static DocPhotosBean objectFromData(String str) {

                return new Gson().fromJson(str, DocPhotosBean.class);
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
             * Android rebuilds Parcelable objects through a public static field that must be named
             * CREATOR. createFromParcel delegates to the Parcel constructor, and newArray returns
             * an array of nulls of the requested size.
             */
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

            /**
             * Returns 0 because the bean holds only strings and no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order must match the Parcel constructor. writeString accepts null, so a null
                // field comes back as null after the round trip.
                dest.writeString(PhotoID);
                dest.writeString(Title);
                dest.writeString(URL);
                dest.writeString(Thumb);

            }
        }

        /**
         * Follows the same Gson and Parcel rules as DocPhotosBean with six string fields. Its
         * entries come from the "Course" array.
         */
        public static class CourseBean implements Parcelable {

            private String CourseID;
            private String Title;
            private String Period;
            private String Origin;
            private String CertURL;
            private String CertThumb;

            /**
             * The read order CourseID, Title, Period, Origin, CertURL, CertThumb mirrors
             * writeToParcel below.
             */
            protected CourseBean(Parcel parcel) {
                CourseID = parcel.readString();
                Title = parcel.readString();
                Period = parcel.readString();
                Origin = parcel.readString();
                CertURL = parcel.readString();
                CertThumb = parcel.readString();
            }

            public static CourseBean objectFromData(String str) {

                return new Gson().fromJson(str, CourseBean.class);
            }

            /**
             * CREATOR is declared before the getters here, unlike in DocPhotosBean. Its position
             * does not matter; Android looks it up by the name CREATOR.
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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order must stay identical to the constructor's read order.
                dest.writeString(CourseID);
                dest.writeString(Title);
                dest.writeString(Period);
                dest.writeString(Origin);
                dest.writeString(CertURL);
                dest.writeString(CertThumb);
            }
        }

        /**
         * Same structure and rules as CourseBean, with AwardID in place of CourseID. Its entries
         * come from the "Award" array.
         */
        public static class AwardBean implements Parcelable {

            private String AwardID;
            private String Title;
            private String Period;
            private String Origin;
            private String CertURL;
            private String CertThumb;

            /**
             * The read order AwardID, Title, Period, Origin, CertURL, CertThumb must match
             * writeToParcel.
             */
            protected AwardBean(Parcel parcel) {
                AwardID = parcel.readString();
                Title = parcel.readString();
                Period = parcel.readString();
                Origin = parcel.readString();
                CertURL = parcel.readString();
                CertThumb = parcel.readString();
            }

            public static AwardBean objectFromData(String str) {

                return new Gson().fromJson(str, AwardBean.class);
            }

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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

                // These six writes mirror the Parcel constructor field for field.
                dest.writeString(AwardID);
                dest.writeString(Title);
                dest.writeString(Period);
                dest.writeString(Origin);
                dest.writeString(CertURL);
                dest.writeString(CertThumb);
            }
        }

        /**
         * Like the other nested entries, this is a static nested class, so instances need no
         * enclosing DataBean.
         */
        public static class DocGallery implements Parcelable{

            /**
             * Bound by field name to "PhotoVideoID", "Type", "Title", "Url" and "Thumb". Url is
             * mixed case here, unlike URL in DocPhotosBean, so the two types expect differently
             * spelled keys.
             */
            private String PhotoVideoID;
            private String Type;
            private String Title;
            private String Url;
            private String Thumb;

            /**
             * Reads in the order writeToParcel writes: PhotoVideoID, Type, Title, Url, Thumb.
             */
            protected DocGallery(Parcel parcel)
            {
                PhotoVideoID = parcel.readString();
                Type = parcel.readString();
                Title = parcel.readString();
                Url = parcel.readString();
                Thumb = parcel.readString();
            }

            public String getPhotoVideoID() {
                return PhotoVideoID;
            }

            /**
             * The setters assign the capitalized fields directly. Their parameters are lower case,
             * so nothing is shadowed and no this prefix is needed.
             */
            public void setPhotoVideoID(String photoVideoID) {
                PhotoVideoID = photoVideoID;
            }

            public String getType() {
                return Type;
            }

            public void setType(String type) {
                Type = type;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String url) {
                Url = url;
            }

            public String getThumb() {
                return Thumb;
            }

            public void setThumb(String thumb) {
                Thumb = thumb;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(PhotoVideoID);
                parcel.writeString(Type);
                parcel.writeString(Title);
                parcel.writeString(Url);
                parcel.writeString(Thumb);
            }

            /**
             * Parcelable.Creator is the same interface the other beans refer to as Creator, so
             * this matches them.
             */
            public static final Parcelable.Creator<DocGallery> CREATOR = new Creator<DocGallery>() {
                @Override
                public DocGallery createFromParcel(Parcel parcel) {
                    return new DocGallery(parcel);
                }

                @Override
                public DocGallery[] newArray(int i) {
                    return new DocGallery[i];
                }
            };

            /**
             * Returns 0 because the entry holds only strings.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
