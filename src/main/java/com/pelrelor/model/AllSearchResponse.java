/*
 * Models a combined search reply: message and success strings plus a DataBean holding a list of
 * doctors and a list of medical firms. Each firm nests its services and gallery groups, and each
 * gallery group nests media items. No top-level field carries @SerializedName, so with a default
 * Gson the JSON keys must match field names exactly, capitals included. DoctorsArrBean and
 * MedfirmGalleryBean also implement Parcelable: each writes a fixed subset of its strings and
 * reads them back in the same order. The two objectFromData helpers each parse a single bean from
 * a JSON string with a new Gson instance.
 */
package com.pelrelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * A reply without the data key leaves getData() null, so reading either list needs a null check on
 * the bean first.
 */
public class AllSearchResponse {

    private DataBean data;
    private String message;
    /**
     * Kept as text; nothing here converts it to a boolean, so callers compare the string value.
     */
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
     * Holds the two result lists; each stays null, not empty, when its key is missing from the
     * payload.
     */
    public static class DataBean {


        /**
         * Declared as ArrayList rather than List, so setDoctors_arr accepts only an ArrayList; a
         * plain List has to be wrapped, as in new ArrayList<>(list).
         */
        private ArrayList<DoctorsArrBean> doctors_arr;
        private List<MedicalfirmArrBean> medicalfirm_arr;


        public ArrayList<DoctorsArrBean> getDoctors_arr() {
            return doctors_arr;
        }

        public List<MedicalfirmArrBean> getMedicalfirm_arr() {
            return medicalfirm_arr;
        }



        public void setDoctors_arr(ArrayList<DoctorsArrBean> doctors_arr) {
            this.doctors_arr = doctors_arr;
        }

        public void setMedicalfirm_arr(List<MedicalfirmArrBean> medicalfirm_arr) {
            this.medicalfirm_arr = medicalfirm_arr;
        }

        /**
         * One firm entry whose capitalized field names double as its JSON keys, for example
         * MedicalID or MainDocPictureThumb.
         */
        public static class MedicalfirmArrBean {

            private String MedicalID;
            private String Name;
            private String Address;
            private String Location;
            private String Logo;
            private String Slogan;
            private String ShortBio;
            private String LocRemarks;
            private String Timing;
            /**
             * Coordinates arrive as strings. Turning "24.71" into a number needs
             * Double.parseDouble, which throws NumberFormatException on an empty string and
             * NullPointerException on null.
             */
            private String Latitude;
            private String Longitude;
            /**
             * A raw string, not a boolean; its values are not checked here.
             */
            private String Featured;
            private String MainDoc;
            private String MainDocID;
            private String MainDocPicture;
            private String MainDocPictureThumb;
            /**
             * This list and MedfirmGallery below stay null when their keys are missing; their
             * elements are ServiceBean and MedfirmGalleryBean.
             */
            private List<ServiceBean> Service;


            private List<MedfirmGalleryBean> MedfirmGallery;

            public String getAddress() {
                return Address;
            }

            public String getFeatured() {
                return Featured;
            }

            public String getLatitude() {
                return Latitude;
            }

            public String getLocRemarks() {
                return LocRemarks;
            }

            public String getLocation() {
                return Location;
            }

            public String getLogo() {
                return Logo;
            }

            public String getLongitude() {
                return Longitude;
            }

            public String getMainDoc() {
                return MainDoc;
            }

            public String getMainDocID() {
                return MainDocID;
            }

            public String getMainDocPicture() {
                return MainDocPicture;
            }

            public String getMainDocPictureThumb() {
                return MainDocPictureThumb;
            }

            public List<MedfirmGalleryBean> getMedfirmGallery() {
                return MedfirmGallery;
            }

            public String getMedicalID() {
                return MedicalID;
            }

            public String getName() {
                return Name;
            }

            public List<ServiceBean> getService() {
                return Service;
            }

            public String getShortBio() {
                return ShortBio;
            }

            public String getSlogan() {
                return Slogan;
            }

            public String getTiming() {
                return Timing;
            }

            /**
             * These setters assign the capitalized field without this because the parameter
             * differs only in the case of its first letter, for example address versus Address.
             */
            public void setAddress(String address) {
                Address = address;
            }

            public void setFeatured(String featured) {
                Featured = featured;
            }

            public void setLatitude(String latitude) {
                Latitude = latitude;
            }

            public void setLocRemarks(String locRemarks) {
                LocRemarks = locRemarks;
            }

            public void setLocation(String location) {
                Location = location;
            }

            public void setLogo(String logo) {
                Logo = logo;
            }

            public void setLongitude(String longitude) {
                Longitude = longitude;
            }

            public void setMainDoc(String mainDoc) {
                MainDoc = mainDoc;
            }

            public void setMainDocID(String mainDocID) {
                MainDocID = mainDocID;
            }

            public void setMainDocPicture(String mainDocPicture) {
                MainDocPicture = mainDocPicture;
            }

            public void setMainDocPictureThumb(String mainDocPictureThumb) {
                MainDocPictureThumb = mainDocPictureThumb;
            }

            public void setMedfirmGallery(List<MedfirmGalleryBean> medfirmGallery) {
                MedfirmGallery = medfirmGallery;
            }

            public void setMedicalID(String medicalID) {
                MedicalID = medicalID;
            }

            public void setName(String name) {
                Name = name;
            }

            public void setService(List<ServiceBean> service) {
                Service = service;
            }

            public void setShortBio(String shortBio) {
                ShortBio = shortBio;
            }

            public void setSlogan(String slogan) {
                Slogan = slogan;
            }

            public void setTiming(String timing) {
                Timing = timing;
            }

            /**
             * Holds one firm service as four strings (name, description, id, icon URL), each keyed
             * by its field name. It is not Parcelable.
             */
            public static class ServiceBean {


                private String Name;
                private String Description;

                private String ServiceID;

                private String ServiceIconURL;

                public String getDescription() {
                    return Description;
                }

                public String getName() {
                    return Name;
                }

                public String getServiceID() {
                    return ServiceID;
                }

                public String getServiceIconURL() {
                    return ServiceIconURL;
                }

                public void setDescription(String description) {
                    Description = description;
                }

                public void setName(String name) {
                    Name = name;
                }

                public void setServiceID(String serviceID) {
                    ServiceID = serviceID;
                }

                public void setServiceIconURL(String serviceIconURL) {
                    ServiceIconURL = serviceIconURL;
                }
            }


            /**
             * Only GalleryID, Name and Order go into a Parcel; the Gallery list is not written. A
             * group with four media items therefore comes back from a Parcel with getGallery()
             * returning null.
             */
            public static class MedfirmGalleryBean implements Parcelable {

                private String GalleryID;
                private String Name;
                private String Order;
                private List<GalleryBean> Gallery;


                /**
                 * Reads the three strings in the order writeToParcel writes them; Gallery keeps
                 * its default null.
                 */
                protected MedfirmGalleryBean(Parcel in) {
                    GalleryID = in.readString();
                    Name = in.readString();
                    Order = in.readString();
                }

                /**
                 * Android finds this public static final CREATOR field by name to rebuild beans
                 * from a Parcel. newArray returns an array of the requested size filled with
                 * nulls.
                 */
                public static final Creator<MedfirmGalleryBean> CREATOR = new Creator<MedfirmGalleryBean>() {
                    @Override
                    public MedfirmGalleryBean createFromParcel(Parcel in) {
                        return new MedfirmGalleryBean(in);
                    }

                    @Override
                    public MedfirmGalleryBean[] newArray(int size) {
                        return new MedfirmGalleryBean[size];
                    }
                };

                /**
                 * Parses one gallery group from a JSON object string with a fresh Gson, so keys
                 * must match field names exactly, e.g.
                 * {"GalleryID":"7","Name":"Lobby","Order":"1"}. A nested Gallery array is turned
                 * into GalleryBean items as well.
                 */
                public static MedfirmGalleryBean objectFromData(String str) {

                    return new Gson().fromJson(str, MedfirmGalleryBean.class);
                }

                public List<GalleryBean> getGallery() {
                    return Gallery;
                }

                public String getGalleryID() {
                    return GalleryID;
                }

                public String getName() {
                    return Name;
                }

                public String getOrder() {
                    return Order;
                }

                public void setGallery(List<GalleryBean> gallery) {
                    Gallery = gallery;
                }

                public void setGalleryID(String galleryID) {
                    GalleryID = galleryID;
                }

                public void setName(String name) {
                    Name = name;
                }

                public void setOrder(String order) {
                    Order = order;
                }

                /**
                 * Name must stay second and Order last so the strings line up with the Parcel
                 * constructor's reads.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(GalleryID);
                    dest.writeString(Name);
                    dest.writeString(Order);
                }

                /**
                 * Returns 0 because no file descriptors are written into the Parcel.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * One media item of a gallery group: URL, Thumb, Title and an id, all strings. It
                 * does not implement Parcelable, so it cannot be written to a Parcel on its own.
                 */
                public static class GalleryBean {

                    private String GalleryMediaID;
                    private String URL;
                    private String Thumb;
                    private String Title;

                    /**
                     * Same parsing as the outer objectFromData: a new Gson per call, with keys
                     * such as URL and Thumb matched exactly.
                     */
                    public static GalleryBean objectFromData(String str) {

                        return new Gson().fromJson(str, GalleryBean.class);
                    }

                    public String getGalleryMediaID() {
                        return GalleryMediaID;
                    }

                    public String getThumb() {
                        return Thumb;
                    }

                    public String getTitle() {
                        return Title;
                    }

                    public String getURL() {
                        return URL;
                    }

                    public void setGalleryMediaID(String galleryMediaID) {
                        GalleryMediaID = galleryMediaID;
                    }

                    public void setThumb(String thumb) {
                        Thumb = thumb;
                    }

                    public void setTitle(String title) {
                        Title = title;
                    }

                    /**
                     * Uses this. because the parameter has exactly the same name as the field.
                     */
                    public void setURL(String URL) {
                        this.URL = URL;
                    }
                }
            }
        }

        /**
         * One doctor result. Capitalized fields map to keys of the same name, while annotated
         * fields take the keys given in their annotations, such as DoctorGroupID, total_likes,
         * book_again and HasVIPSlots. Twenty of its strings travel through a Parcel; the rest do
         * not survive that round trip, as listed on the Parcel constructor.
         */
        public static class DoctorsArrBean implements Parcelable  {



            private String DoctorID;
            /**
             * The annotation names the same key as the field, so it behaves exactly like the
             * unannotated fields.
             */
            @SerializedName("like")
            private String like;
            private String Name;
            private String Picture;
            private String Thumb;
            private String Biography;
            private String Qualifications;
            private String DocFees;
            private String Featured;
            private String Experience;
            private String Latitude;
            private String Longitude;
            private String LocationAddress;
            private String Location;
            private String LocRemarks;
            /**
             * The JSON key DoctorGroupID, with a capital D, lands in this lowercase field.
             */
            @SerializedName("DoctorGroupID")
            private String doctorGroupID;
            @SerializedName("total_likes")
            private String total_likes;
            /**
             * Filled from the key book_again; the getter and setter use the name IsBookAgain.
             */
            @SerializedName("book_again")
            private String isBookAgain;
            private String SpecialityId;
            private String SpecialityName;
            private String MedfirmID;
            private String DoctorOccupation;
            private String DoctorOccupationAR;

            /**
             * Reads MedFirmName, which is declared further down; Java lets a method body use a
             * field declared later in the class.
             */
            public String getMedFirmName() {
                return MedFirmName;
            }

            public String getMedFirmNameAR() {
                return MedFirmNameAR;
            }

            public void setMedFirmName(String medFirmName) {
                MedFirmName = medFirmName;
            }

            public void setMedFirmNameAR(String medFirmNameAR) {
                MedFirmNameAR = medFirmNameAR;
            }

            /**
             * No annotation, so the payload keys are MedFirmName and MedFirmNameAR, matched with
             * those capitals.
             */
            private String MedFirmName;
            private String MedFirmNameAR;
            /**
             * doctorName is written to and read from a Parcel, but doctorNameAR is not.
             */
            private String doctorName;
            private String doctorNameAR;
            /**
             * Defaults to an empty string, which holds when the key is absent because the no-arg
             * constructor runs this initializer before Gson fills fields. It is not parcelled, so
             * an unparcelled bean also reports "".
             */
            @SerializedName("HasVIPSlots")
            private String hasVIPSlots = "";

            /**
             * Both start as "" but are parcelled last, so after a Parcel round trip they hold
             * whatever was written, including null if null was written.
             */
            private String adurl = "";
            private String AdTarget = "";

            public String getDoctorOccupationAR() {
                return DoctorOccupationAR;
            }

            public void setDoctorOccupationAR(String doctorOccupationAR) {
                DoctorOccupationAR = doctorOccupationAR;
            }

            public String getDoctorNameAR() {
                return doctorNameAR;
            }

            public void setDoctorNameAR(String doctorNameAR) {
                this.doctorNameAR = doctorNameAR;
            }

            public String getHasVIPSlots() {
                return hasVIPSlots;
            }

            public void setHasVIPSlots(String hasVIPSlots) {
                this.hasVIPSlots = hasVIPSlots;
            }


            public String getAdurl() {
                return adurl;
            }

            public void setAdurl(String adurl) {
                this.adurl = adurl;
            }

            public String getAdTarget() {
                return AdTarget;
            }

            public void setAdTarget(String adTarget) {
                AdTarget = adTarget;
            }

            /**
             * No annotation, so with a default Gson the key is working_multiple; it is false when
             * missing and after a Parcel round trip.
             */
            private boolean working_multiple;


            public String getIsBookAgain() {
                return isBookAgain;
            }

            public String getLike() {
                return like;
            }

            public boolean isWorkingMultiple() {
                return working_multiple;
            }

            public void setWorkingMultiple(boolean working_multiple) {
                this.working_multiple = working_multiple;
            }

            public void setIsBookAgain(String isBookAgain) {
                this.isBookAgain = isBookAgain;
            }

            /**
             * Kept as a string, so any arithmetic on it needs parsing first.
             */
            public String getTotal_likes() {
                return total_likes;
            }

            public void setTotal_likes(String total_likes) {
                this.total_likes = total_likes;
            }

            public void setLike(String like) {
                this.like = like;
            }

            public String getDoctorID() {
                return DoctorID;
            }

            public String getName() {
                return Name;
            }

            public String getPicture() {
                return Picture;
            }

            public String getThumb() {
                return Thumb;
            }

            public String getBiography() {
                return Biography;
            }

            public String getQualifications() {
                return Qualifications;
            }

            /**
             * Fees are text; no number or currency format is checked here.
             */
            public String getDocFees() {
                return DocFees;
            }

            public String getFeatured() {
                return Featured;
            }

            public String getExperience() {
                return Experience;
            }

            /**
             * As in the firm bean, coordinates are strings and need Double.parseDouble before any
             * numeric use.
             */
            public String getLatitude() {
                return Latitude;
            }

            public String getLongitude() {
                return Longitude;
            }

            public String getLocationAddress() {
                return LocationAddress;
            }

            public String getLocation() {
                return Location;
            }

            public String getLocRemarks() {
                return LocRemarks;
            }

            public String getDoctorGroupID() {
                return doctorGroupID;
            }

            public void setDoctorID(String doctorID) {
                DoctorID = doctorID;
            }

            public void setName(String name) {
                Name = name;
            }

            public void setPicture(String picture) {
                Picture = picture;
            }

            public void setThumb(String thumb) {
                Thumb = thumb;
            }

            public void setBiography(String biography) {
                Biography = biography;
            }

            public void setQualifications(String qualifications) {
                Qualifications = qualifications;
            }

            public void setDocFees(String docFees) {
                DocFees = docFees;
            }

            public void setFeatured(String featured) {
                Featured = featured;
            }

            public void setExperience(String experience) {
                Experience = experience;
            }

            public void setLatitude(String latitude) {
                Latitude = latitude;
            }

            public void setLongitude(String longitude) {
                Longitude = longitude;
            }

            public void setLocationAddress(String locationAddress) {
                LocationAddress = locationAddress;
            }

            public void setLocation(String location) {
                Location = location;
            }

            public void setLocRemarks(String locRemarks) {
                LocRemarks = locRemarks;
            }

            public void setDoctorGroupID(String doctorGroupID) {
                this.doctorGroupID = doctorGroupID;
            }

            public String getSpecialityName() {
                return SpecialityName;
            }

            public String getSpecialityId() {
                return SpecialityId;
            }

            public void setSpecialityName(String specialityName) {
                SpecialityName = specialityName;
            }

            public void setSpecialityId(String specialityId) {
                SpecialityId = specialityId;
            }

            public String getMedfirmID() {
                return MedfirmID;
            }

            public void setMedfirmID(String medfirmID) {
                MedfirmID = medfirmID;
            }

            public String getDoctorOccupation() {
                return DoctorOccupation;
            }

            public void setDoctorOccupation(String doctorOccupation) {
                DoctorOccupation = doctorOccupation;
            }


            /**
             * Field initializers run before this body, then twenty strings are read in the
             * writer's order. If the writer gained one extra string after Name without a matching
             * read here, that value would land in SpecialityName and every later field would shift
             * by one. Fields not read here end up as follows: hasVIPSlots stays "" and
             * working_multiple stays false. like, Featured, doctorGroupID, total_likes,
             * isBookAgain, MedFirmName, MedFirmNameAR, doctorNameAR and DoctorOccupationAR stay
             * null.
             */
            public DoctorsArrBean(Parcel in) {
                Name = in.readString();
                SpecialityName = in.readString();
                DoctorID = in.readString();
                doctorName = in.readString();
                SpecialityId = in.readString();
                MedfirmID = in.readString();
                Picture = in.readString();
                Thumb = in.readString();
                Biography = in.readString();
                Qualifications = in.readString();
                DocFees = in.readString();
                Experience = in.readString();
                Latitude = in.readString();
                Longitude = in.readString();
                LocationAddress = in.readString();
                Location = in.readString();
                DoctorOccupation = in.readString();
                LocRemarks = in.readString();
                adurl = in.readString();
                AdTarget = in.readString();



            }

            /**
             * Needed because declaring the Parcel constructor removes Java's implicit no-arg one.
             * Gson uses it when present, so the "" field defaults apply to parsed beans.
             */
            public DoctorsArrBean() {

            }

            /**
             * Android finds this public static final CREATOR field by name to rebuild doctors from
             * a Parcel. newArray returns an array of nulls of the given size.
             */
            public static final Creator<DoctorsArrBean> CREATOR = new Creator<DoctorsArrBean>() {
                @Override
                public DoctorsArrBean createFromParcel(Parcel in) {
                    return new DoctorsArrBean(in);
                }

                @Override
                public DoctorsArrBean[] newArray(int size) {
                    return new DoctorsArrBean[size];
                }
            };

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            /**
             * Returns 0 because only plain strings, and no file descriptor, go into the Parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            // Must write in the same order as the Parcel constructor reads
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null and readString then returns null, so unset fields
                // round-trip as null rather than failing.
                dest.writeString(Name);
                dest.writeString(SpecialityName);
                dest.writeString(DoctorID);
                dest.writeString(doctorName);
                dest.writeString(SpecialityId);
                dest.writeString(MedfirmID);
                dest.writeString(Picture);
                dest.writeString(Thumb);
                dest.writeString(Biography);
                dest.writeString(Qualifications);
                dest.writeString(DocFees);
                dest.writeString(Experience);
                dest.writeString(Latitude);
                dest.writeString(Longitude);
                dest.writeString(LocationAddress);
                dest.writeString(Location);
                dest.writeString(DoctorOccupation);
                dest.writeString(LocRemarks);
                dest.writeString(adurl);
                dest.writeString(AdTarget);
            }
        }
    }
}
