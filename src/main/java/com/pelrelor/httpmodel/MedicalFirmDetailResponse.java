/*
 * Turns the JSON reply for one medical firm's details into Java objects, and lets the nested list
 * items be passed between Android components as Parcels. objectFromData hands the JSON string to
 * Gson, which fills message, success and data, and inside data the scalar fields and the lists of
 * nested beans, matching each JSON key to a field name. Every bean nested here except DataBean and
 * GalleryBean implements Parcelable. Each of those writes its values in a fixed order, and its
 * Parcel constructor reads them back in that same order. Each one's CREATOR rebuilds instances on
 * the receiving side.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level envelope of the reply. Gson sets the three fields directly by reflection, so the JSON
 * keys must be spelled data, message and success. The getters and setters play no part in parsing.
 */
public class MedicalFirmDetailResponse {

    /**
     * Stays null when the JSON has no data key or holds null for it, so callers must check it
     * before reading any firm detail.
     */
    private DataBean data;
    private String message;
    /**
     * Held as text. Gson's String handling turns a JSON true into "true" and a number such as 1
     * into "1", so callers compare strings rather than booleans.
     */
    private String success;

    /**
     * Builds a new Gson on each call and decodes the whole tree, nested lists included, in one
     * pass. A null or empty string gives null. Malformed JSON, or an object where a String field
     * is expected, makes Gson throw JsonSyntaxException.
     */
    public static MedicalFirmDetailResponse objectFromData(String str) {

        return new Gson().fromJson(str, MedicalFirmDetailResponse.class);
    }

    /**
     * Returns the object Gson built, not a copy, so changes made through it alter this response.
     */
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

    public static class DataBean {

        private String MedicalID;
        private String Name;
        private String NameAR;
        private String Logo;
        private String Slogan;
        private String ShortBio;
        private String LongBio;
        private String QuickPayment;
        private String Featured;
        private String Timing;
        private String CR;
        private String Address;
        private String Location;
        private String LocRemarks;
        /**
         * Each list stays null when its key is absent from the JSON, while an empty JSON array
         * gives an empty list. Code that iterates these lists has to handle both cases.
         */
        private List<Insurance> Insurance;
        private List<Facility> Facility;
        private List<SpecialityBean> Speciality;
        private List<DoctorsBean> Doctors;
        private List<ServiceBean> Service;
        private List<MedfirmGalleryBean> MedfirmGallery;
        private List<CustomerTestimonyBean> CustomerTestimony;
        private List<SocialMediaBean> SocialMedia;
        private List<PromoClipsBean> PromoClips;
        /**
         * A numeric count in the JSON, for example 12, arrives here as "12", so any arithmetic or
         * comparison needs a parse first.
         */
        private String like;
        private String total_likes;
        private String locRemarksAR;
        private String locationNameAR;
        /**
         * The annotation ties the JSON key PaymentRefundPolicy to this lower-case field. Without
         * it, Gson would look for a key named paymentRefundPolicy and leave the field null.
         */
        @SerializedName("PaymentRefundPolicy")
        private String paymentRefundPolicy;
        @SerializedName("PaymentRefundPolicyAR")
        private String paymentRefundPolicyAR;


        /**
         * Decodes JSON that holds just the inner data object rather than the full envelope with
         * data, message and success. It behaves like the outer objectFromData on null, empty or
         * malformed input.
         */
        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public String getAddress() {
            return Address;
        }

        public String getCR() {
            return CR;
        }

        /**
         * Returns the list held in the field itself, so adding to or removing from it changes this
         * DataBean.
         */
        public List<CustomerTestimonyBean> getCustomerTestimony() {
            return CustomerTestimony;
        }

        public List<DoctorsBean> getDoctors() {
            return Doctors;
        }

        public List<Facility> getFacility() {
            return Facility;
        }

        public String getFeatured() {
            return Featured;
        }

        // Same value as getNameAR()
        public String getHospitalNameAR() {
            return NameAR;
        }

        public List<Insurance> getInsurance() {
            return Insurance;
        }

        public String getLike() {
            return like;
        }

        public String getLocRemarks() {
            return LocRemarks;
        }

        public String getLocRemarksAR() {
            return locRemarksAR;
        }

        public String getLocation() {
            return Location;
        }

        public String getLocationNameAR() {
            return locationNameAR;
        }

        public String getLogo() {
            return Logo;
        }

        public String getLongBio() {
            return LongBio;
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

        public String getNameAR() {
            return NameAR;
        }

        public String getPaymentRefundPolicy() {
            return paymentRefundPolicy;
        }

        public String getPaymentRefundPolicyAR() {
            return paymentRefundPolicyAR;
        }

        public List<PromoClipsBean> getPromoClips() {
            return PromoClips;
        }

        public String getQuickPayment() {
            return QuickPayment;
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

        public List<SocialMediaBean> getSocialMedia() {
            return SocialMedia;
        }

        public List<SpecialityBean> getSpeciality() {
            return Speciality;
        }

        public String getTiming() {
            return Timing;
        }

        public String getTotal_likes() {
            return total_likes;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setCR(String CR) {
            this.CR = CR;
        }

        public void setCustomerTestimony(List<CustomerTestimonyBean> CustomerTestimony) {
            this.CustomerTestimony = CustomerTestimony;
        }

        public void setDoctors(List<DoctorsBean> Doctors) {
            this.Doctors = Doctors;
        }

        public void setFacility(List<Facility> Facility) {
            this.Facility = Facility;
        }

        public void setFeatured(String Featured) {
            this.Featured = Featured;
        }

        /**
         * Writes the same NameAR field as setNameAR, so whichever of the two runs last wins, and
         * both getNameAR and getHospitalNameAR report that value.
         */
        public void setHospitalNameAR(String NameAR) {
            this.NameAR = NameAR;
        }

        public void setInsurance(List<Insurance> Insurance) {
            this.Insurance = Insurance;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public void setLocRemarks(String LocRemarks) {
            this.LocRemarks = LocRemarks;
        }

        public void setLocRemarksAR(String locRemarksAR) {
            this.locRemarksAR = locRemarksAR;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public void setLocationNameAR(String locationNameAR) {
            this.locationNameAR = locationNameAR;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public void setLongBio(String LongBio) {
            this.LongBio = LongBio;
        }

        public void setMedfirmGallery(List<MedfirmGalleryBean> MedfirmGallery) {
            this.MedfirmGallery = MedfirmGallery;
        }

        public void setMedicalID(String MedicalID) {
            this.MedicalID = MedicalID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setNameAR(String NameAR) {
            this.NameAR = NameAR;
        }

        public void setPromoClips(List<PromoClipsBean> PromoClips) {
            this.PromoClips = PromoClips;
        }

        public void setQuickPayment(String QuickPayment) {
            this.QuickPayment = QuickPayment;
        }

        public void setService(List<ServiceBean> Service) {
            this.Service = Service;
        }

        public void setShortBio(String ShortBio) {
            this.ShortBio = ShortBio;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public void setSocialMedia(List<SocialMediaBean> SocialMedia) {
            this.SocialMedia = SocialMedia;
        }

        public void setSpeciality(List<SpecialityBean> Speciality) {
            this.Speciality = Speciality;
        }

        public void setTiming(String Timing) {
            this.Timing = Timing;
        }

        public void setTotal_likes(String total_likes) {
            this.total_likes = total_likes;
        }

        /**
         * Has only the Parcel constructor. Gson therefore allocates instances without running any
         * constructor, then fills the four fields from the keys SocialMediaID, Type, URL and Icon.
         */
        public static class SocialMediaBean implements Parcelable {
            private String SocialMediaID;
            private String Type;
            private String URL;
            private String Icon;

            /**
             * Reads the four strings in exactly the order writeToParcel writes them. A field added
             * to one side and not the other would shift every later read by one slot.
             */
            protected SocialMediaBean(Parcel in) {
                SocialMediaID = in.readString();
                Type = in.readString();
                URL = in.readString();
                Icon = in.readString();
            }



            public String getIcon() {
                return Icon;
            }

            public String getSocialMediaID() {
                return SocialMediaID;
            }

            public String getType() {
                return Type;
            }

            public String getURL() {
                return URL;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public void setSocialMediaID(String SocialMediaID) {
                this.SocialMediaID = SocialMediaID;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            @Override
            public int describeContents() {
                // Zero declares that the parcel carries no file descriptors. That holds because
                // only strings are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null and the matching readString returns null, so fields
                // missing from the JSON survive a round trip as null.
                dest.writeString(SocialMediaID);
                dest.writeString(Type);
                dest.writeString(URL);
                dest.writeString(Icon);

            }

            /**
             * Android looks up this public static field by name when unparcelling, for example
             * from an Intent extra or a typed list. newArray serves array-typed reads.
             */
            public static final Creator<SocialMediaBean> CREATOR = new Creator<SocialMediaBean>() {
                @Override
                public SocialMediaBean createFromParcel(Parcel in) {
                    return new SocialMediaBean(in);
                }

                @Override
                public SocialMediaBean[] newArray(int size) {
                    return new SocialMediaBean[size];
                }
            };
        }

        // Gallery items are not written to the parcel
        public static class MedfirmGalleryBean implements Parcelable {
            private String GalleryID;
            private String Name;
            private String Order;
            /**
             * Filled by Gson from the nested Gallery array. After a Parcel round trip it is null,
             * because the Parcel constructor never assigns it.
             */
            private List<GalleryBean> Gallery;


            /**
             * Reads GalleryID, Name and Order in the same order writeToParcel writes them, leaving
             * the Gallery list at its default null.
             */
            protected MedfirmGalleryBean(Parcel in) {
                GalleryID = in.readString();
                Name = in.readString();
                Order = in.readString();
            }

            /**
             * Decodes a single gallery group, including its nested Gallery array, from a JSON
             * object string.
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

            public void setGallery(List<GalleryBean> Gallery) {
                this.Gallery = Gallery;
            }

            public void setGalleryID(String GalleryID) {
                this.GalleryID = GalleryID;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setOrder(String Order) {
                this.Order = Order;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes three strings only. The Parcel constructor must keep reading exactly
                // these three in this order.
                dest.writeString(GalleryID);
                dest.writeString(Name);
                dest.writeString(Order);
            }

            /**
             * Rebuilds gallery groups from a parcel. Instances made here carry the ID, name and
             * order but no media items.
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
             * Not Parcelable, which matches the outer writeToParcel leaving the Gallery list out.
             * It has an implicit no-arg constructor that Gson calls before filling the five media
             * fields from same-named JSON keys.
             */
            public static class GalleryBean {

                private String GalleryMediaID;
                private String Type;
                private String URL;
                private String Title;
                private String Thumb;

                /**
                 * Decodes one media entry. An object missing a key leaves the matching field null
                 * rather than failing.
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

                public String getType() {
                    return Type;
                }

                public String getURL() {
                    return URL;
                }

                public void setGalleryMediaID(String GalleryMediaID) {
                    this.GalleryMediaID = GalleryMediaID;
                }

                public void setThumb(String Thumb) {
                    this.Thumb = Thumb;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public void setType(String Type) {
                    this.Type = Type;
                }

                public void setURL(String URL) {
                    this.URL = URL;
                }
            }
        }

        /**
         * JSON keys follow the field names, including the lower-case doctorName and doctorNameAR.
         * Accessor names such as getMedicalfirmName differ from the fields but do not affect
         * parsing.
         */
        public static class DoctorsBean implements Parcelable {
            private String DoctorID;
            private String doctorName;
            private String SpecialtyName;
            private String SpecialtyId;
            private String doctorNameAR;
            private String Picture;
            private String Thumb;
            private String Biography;
            private String Qualifications;
            private String Experience;
            private String DocFees;
            /**
             * Read from the JSON key MedFirmName. Its accessors are spelled getMedicalfirmName and
             * setMedicalfirmName.
             */
            private String MedFirmName;
            private String LocationAddress;
            private String DoctorOccupation;
            private String Featured;
            private String DoctorOccupationAR;
            /**
             * Kept as text like the other flags here. If the JSON holds a boolean, it arrives as
             * "true" or "false".
             */
            private String HasVIPSlots;

            // doctorNameAR is not part of the parcel
            protected DoctorsBean(Parcel in) {
                // Reads sixteen strings in the order writeToParcel writes them, so the two lists
                // must change together. After a round trip doctorNameAR is null, since nothing
                // here assigns it.
                DoctorID = in.readString();
                doctorName = in.readString();
                SpecialtyName = in.readString();
                SpecialtyId = in.readString();
                Picture = in.readString();
                Thumb = in.readString();
                Biography = in.readString();
                Qualifications = in.readString();
                Experience = in.readString();
                DocFees = in.readString();
                MedFirmName = in.readString();
                LocationAddress = in.readString();
                DoctorOccupation = in.readString();
                Featured = in.readString();
                DoctorOccupationAR = in.readString();
                HasVIPSlots = in.readString();
            }

            /**
             * Used by Parcel to rebuild doctors, for example when a list of them is passed between
             * screens. Each one comes back through the Parcel constructor above.
             */
            public static final Creator<DoctorsBean> CREATOR = new Creator<DoctorsBean>() {
                @Override
                public DoctorsBean createFromParcel(Parcel in) {
                    return new DoctorsBean(in);
                }

                @Override
                public DoctorsBean[] newArray(int size) {
                    return new DoctorsBean[size];
                }
            };

            /**
             * Decodes one doctor object. Since there is no no-arg constructor, Gson allocates the
             * instance directly and sets only the keys present.
             */
            public static DoctorsBean objectFromData(String str) {

                return new Gson().fromJson(str, DoctorsBean.class);
            }

            public String getBiography() {
                return Biography;
            }

            public String getDocFees() {
                return DocFees;
            }

            public String getDoctorID() {
                return DoctorID;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getDoctorNameAR() {
                return doctorNameAR;
            }

            public String getDoctorOccupation() {
                return DoctorOccupation;
            }

            public String getDoctorOccupationAR() {
                return DoctorOccupationAR;
            }

            public String getExperience() {
                return Experience;
            }

            public String getFeatured() {
                return Featured;
            }

            public String getHasVIPSlots() {
                return HasVIPSlots;
            }

            public String getLocationAddress() {
                return LocationAddress;
            }

            public String getMedicalfirmName() {
                return MedFirmName;
            }

            public String getPicture() {
                return Picture;
            }

            public String getQualifications() {
                return Qualifications;
            }

            public String getSpecialtyId() {
                return SpecialtyId;
            }

            public String getSpecialtyName() {
                return SpecialtyName;
            }

            public String getThumb() {
                return Thumb;
            }

            public void setBiography(String Biography) {
                this.Biography = Biography;
            }

            public void setDocFees(String DocFees) {
                this.DocFees = DocFees;
            }

            public void setDoctorID(String DoctorID) {
                this.DoctorID = DoctorID;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public void setDoctorNameAR(String doctorNameAR) {
                this.doctorNameAR = doctorNameAR;
            }

            public void setDoctorOccupation(String DoctorOccupation) {
                this.DoctorOccupation = DoctorOccupation;
            }

            public void setDoctorOccupationAR(String DoctorOccupationAR) {
                this.DoctorOccupationAR = DoctorOccupationAR;
            }

            public void setExperience(String Experience) {
                this.Experience = Experience;
            }

            public void setFeatured(String Featured) {
                this.Featured = Featured;
            }

            public void setLocationAddress(String LocationAddress) {
                this.LocationAddress = LocationAddress;
            }

            public void setMedicalfirmName(String MedFirmName) {
                this.MedFirmName = MedFirmName;
            }

            public void setPicture(String Picture) {
                this.Picture = Picture;
            }

            public void setQualifications(String Qualifications) {
                this.Qualifications = Qualifications;
            }

            public void setSpecialtyId(String SpecialtyId) {
                this.SpecialtyId = SpecialtyId;
            }

            public void setSpecialtyName(String SpecialtyName) {
                this.SpecialtyName = SpecialtyName;
            }

            public void setThumb(String Thumb) {
                this.Thumb = Thumb;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // These sixteen writes mirror the Parcel constructor's reads one for one.
                // Reordering any write without moving its read puts values into the wrong fields
                // on the receiving side.
                dest.writeString(DoctorID);
                dest.writeString(doctorName);
                dest.writeString(SpecialtyName);
                dest.writeString(SpecialtyId);
                dest.writeString(Picture);
                dest.writeString(Thumb);
                dest.writeString(Biography);
                dest.writeString(Qualifications);
                dest.writeString(Experience);
                dest.writeString(DocFees);
                dest.writeString(MedFirmName);
                dest.writeString(LocationAddress);
                dest.writeString(DoctorOccupation);
                dest.writeString(Featured);
                dest.writeString(DoctorOccupationAR);
                dest.writeString(HasVIPSlots);
            }
        }

        /**
         * Unlike the other beans, it carries a nested list through the parcel: eight strings, then
         * the SupportingMedia list.
         */
        public static class ServiceBean implements Parcelable {
            private String ServiceID;
            private String Name;
            private String NameAR;
            private String Description;
            private String ServiceIconURL;
            /**
             * Prices stay the raw JSON text. A value of 25.5 arrives as "25.5" and must be parsed
             * before Price and OfferPrice are compared.
             */
            private String Price;
            private String OfferPrice;
            private String OfferPeriod;
            /**
             * The empty list is created whenever the Parcel constructor runs, before its body, so
             * readTypedList has a non-null list to fill. A Gson-built ServiceBean runs no
             * constructor, so this initializer is skipped and the field is null when the JSON has
             * no SupportingMedia key.
             */
            private List<SupportingMediaBean> SupportingMedia=new ArrayList<>();

            /**
             * Private, so only CREATOR can build a ServiceBean from a parcel. Reads the eight
             * strings in writeToParcel's order before the list.
             */
            private ServiceBean(Parcel in) {
                ServiceID = in.readString();
                Name = in.readString();
                NameAR = in.readString();
                Description = in.readString();
                ServiceIconURL = in.readString();
                Price = in.readString();
                OfferPrice = in.readString();
                OfferPeriod = in.readString();
                // Fills the list created above with one SupportingMediaBean per entry that
                // writeTypedList stored, building each through SupportingMediaBean.CREATOR.
                in.readTypedList(SupportingMedia, SupportingMediaBean.CREATOR);
            }


            /**
             * Decodes a service, including its SupportingMedia array, from a JSON object string.
             */
            public static ServiceBean objectFromData(String str) {

                return new Gson().fromJson(str, ServiceBean.class);
            }

            public String getDescription() {
                return Description;
            }

            public String getName() {
                return Name;
            }

            public String getNameAR() {
                return NameAR;
            }

            public String getOfferPeriod() {
                return OfferPeriod;
            }

            public String getOfferPrice() {
                return OfferPrice;
            }

            public String getPrice() {
                return Price;
            }

            public String getServiceID() {
                return ServiceID;
            }

            public String getServiceIconURL() {
                return ServiceIconURL;
            }

            /**
             * Returns the live list, so it is empty after a Parcel read of a service with no
             * media, and may be null after Gson parsing.
             */
            public List<SupportingMediaBean> getSupportingMedia() {
                return SupportingMedia;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setNameAR(String NameAR) {
                this.NameAR = NameAR;
            }

            public void setOfferPeriod(String OfferPeriod) {
                this.OfferPeriod = OfferPeriod;
            }

            public void setOfferPrice(String OfferPrice) {
                this.OfferPrice = OfferPrice;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public void setServiceID(String ServiceID) {
                this.ServiceID = ServiceID;
            }

            public void setServiceIconURL(String ServiceIconURL) {
                this.ServiceIconURL = ServiceIconURL;
            }

            /**
             * Replaces the list outright. Passing null here makes a later writeToParcel hand null
             * to writeTypedList.
             */
            public void setSupportingMedia(List<SupportingMediaBean> SupportingMedia) {
                this.SupportingMedia = SupportingMedia;
            }

            /**
             * Called by Parcel to rebuild a service, including the nested media items read through
             * readTypedList.
             */
            public static final Parcelable.Creator<ServiceBean> CREATOR = new Parcelable.Creator<ServiceBean>() {
                @Override
                public ServiceBean createFromParcel(Parcel in) {
                    return new ServiceBean(in);
                }

                @Override
                public ServiceBean[] newArray(int size) {
                    return new ServiceBean[size];
                }
            };



            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(ServiceID);
                dest.writeString(Name);
                dest.writeString(NameAR);
                dest.writeString(Description);
                dest.writeString(ServiceIconURL);
                dest.writeString(Price);
                dest.writeString(OfferPrice);
                dest.writeString(OfferPeriod);
                // writeTypedList stores a count and then each element's own writeToParcel output,
                // which is the layout readTypedList expects on the reading side.
                dest.writeTypedList(SupportingMedia);
            }

            /**
             * One media item attached to a service. It travels only inside its parent's typed
             * list, written and read by the parent.
             */
            public static class SupportingMediaBean implements Parcelable {
                private String MediaID;
                private String Title;
                private String URL;
                private String Thumb;

                /**
                 * Reads MediaID, Title, URL and Thumb in the order writeToParcel writes them.
                 * readTypedList calls this through CREATOR once for each list entry.
                 */
                protected SupportingMediaBean(Parcel in) {
                    MediaID = in.readString();
                    Title = in.readString();
                    URL = in.readString();
                    Thumb = in.readString();
                }

                /**
                 * The CREATOR that ServiceBean's readTypedList relies on to turn each parcelled
                 * entry back into an object.
                 */
                public static final Creator<SupportingMediaBean> CREATOR = new Creator<SupportingMediaBean>() {
                    @Override
                    public SupportingMediaBean createFromParcel(Parcel in) {
                        return new SupportingMediaBean(in);
                    }

                    @Override
                    public SupportingMediaBean[] newArray(int size) {
                        return new SupportingMediaBean[size];
                    }
                };

                public static SupportingMediaBean objectFromData(String str) {

                    return new Gson().fromJson(str, SupportingMediaBean.class);
                }

                public String getMediaID() {
                    return MediaID;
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

                public void setMediaID(String MediaID) {
                    this.MediaID = MediaID;
                }

                public void setThumb(String Thumb) {
                    this.Thumb = Thumb;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public void setURL(String URL) {
                    this.URL = URL;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Must stay in step with the Parcel constructor above. A mismatch would
                    // corrupt not just this item but every following entry in the parent's list.
                    dest.writeString(MediaID);
                    dest.writeString(Title);
                    dest.writeString(URL);
                    dest.writeString(Thumb);
                }
            }
        }

        /**
         * A customer testimony with seven string fields, parsed by Gson from same-named keys and
         * parcelled in a fixed order.
         */
        public static class CustomerTestimonyBean implements Parcelable {
            private String CustomerTestimonyID;
            private String CustomerName;
            private String Picture;
            private String MediaType;
            private String MediaURL;
            private String Thumb;
            private String Text;

            /**
             * Reads seven strings in writeToParcel's order, from CustomerTestimonyID through Text.
             */
            protected CustomerTestimonyBean(Parcel in) {
                CustomerTestimonyID = in.readString();
                CustomerName = in.readString();
                Picture = in.readString();
                MediaType = in.readString();
                MediaURL = in.readString();
                Thumb = in.readString();
                Text = in.readString();
            }

            /**
             * Lets Android rebuild testimonies from a parcel. Each call runs the Parcel
             * constructor above once.
             */
            public static final Creator<CustomerTestimonyBean> CREATOR = new Creator<CustomerTestimonyBean>() {
                @Override
                public CustomerTestimonyBean createFromParcel(Parcel in) {
                    return new CustomerTestimonyBean(in);
                }

                @Override
                public CustomerTestimonyBean[] newArray(int size) {
                    return new CustomerTestimonyBean[size];
                }
            };

            public static CustomerTestimonyBean objectFromData(String str) {

                return new Gson().fromJson(str, CustomerTestimonyBean.class);
            }

            public String getCustomerName() {
                return CustomerName;
            }

            public String getCustomerTestimonyID() {
                return CustomerTestimonyID;
            }

            public String getMediaType() {
                return MediaType;
            }

            public String getMediaURL() {
                return MediaURL;
            }

            public String getPicture() {
                return Picture;
            }

            public String getText() {
                return Text;
            }

            public String getThumb() {
                return Thumb;
            }

            public void setCustomerName(String CustomerName) {
                this.CustomerName = CustomerName;
            }

            public void setCustomerTestimonyID(String CustomerTestimonyID) {
                this.CustomerTestimonyID = CustomerTestimonyID;
            }

            public void setMediaType(String MediaType) {
                this.MediaType = MediaType;
            }

            public void setMediaURL(String MediaURL) {
                this.MediaURL = MediaURL;
            }

            public void setPicture(String Picture) {
                this.Picture = Picture;
            }

            public void setText(String Text) {
                this.Text = Text;
            }

            public void setThumb(String Thumb) {
                this.Thumb = Thumb;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the seven fields in the same sequence the Parcel constructor reads them.
                // A null value is written and read back as null.
                dest.writeString(CustomerTestimonyID);
                dest.writeString(CustomerName);
                dest.writeString(Picture);
                dest.writeString(MediaType);
                dest.writeString(MediaURL);
                dest.writeString(Thumb);
                dest.writeString(Text);
            }
        }

        /**
         * Uses the same field names as CustomerTestimonyBean minus Text. Gson therefore reads
         * promo clip entries from the keys CustomerTestimonyID, CustomerName, Picture, MediaType,
         * MediaURL and Thumb.
         */
        public static class PromoClipsBean implements Parcelable {
            private String CustomerTestimonyID;
            private String CustomerName;
            private String Picture;
            private String MediaType;
            private String MediaURL;
            private String Thumb;

            /**
             * Reads six strings in writeToParcel's order. There is no Text slot, so this parcel
             * layout differs from CustomerTestimonyBean's even though the names match.
             */
            protected PromoClipsBean(Parcel in) {
                CustomerTestimonyID = in.readString();
                CustomerName = in.readString();
                Picture = in.readString();
                MediaType = in.readString();
                MediaURL = in.readString();
                Thumb = in.readString();
            }

            public static final Creator<PromoClipsBean> CREATOR = new Creator<PromoClipsBean>() {
                @Override
                public PromoClipsBean createFromParcel(Parcel in) {
                    return new PromoClipsBean(in);
                }

                @Override
                public PromoClipsBean[] newArray(int size) {
                    return new PromoClipsBean[size];
                }
            };

            /**
             * Decodes one promo clip. A Text key in the JSON is ignored, since this class has no
             * such field.
             */
            public static PromoClipsBean objectFromData(String str) {

                return new Gson().fromJson(str, PromoClipsBean.class);
            }

            public String getCustomerName() {
                return CustomerName;
            }

            public String getCustomerTestimonyID() {
                return CustomerTestimonyID;
            }

            public String getMediaType() {
                return MediaType;
            }

            public String getMediaURL() {
                return MediaURL;
            }

            public String getPicture() {
                return Picture;
            }

            public String getThumb() {
                return Thumb;
            }

            public void setCustomerName(String CustomerName) {
                this.CustomerName = CustomerName;
            }

            public void setCustomerTestimonyID(String CustomerTestimonyID) {
                this.CustomerTestimonyID = CustomerTestimonyID;
            }

            public void setMediaType(String MediaType) {
                this.MediaType = MediaType;
            }

            public void setMediaURL(String MediaURL) {
                this.MediaURL = MediaURL;
            }

            public void setPicture(String Picture) {
                this.Picture = Picture;
            }

            public void setThumb(String Thumb) {
                this.Thumb = Thumb;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // These six writes pair one for one with the Parcel constructor's reads. Keep both
                // in the same order when adding a field.
                dest.writeString(CustomerTestimonyID);
                dest.writeString(CustomerName);
                dest.writeString(Picture);
                dest.writeString(MediaType);
                dest.writeString(MediaURL);
                dest.writeString(Thumb);
            }
        }


        /**
         * The only Parcelable bean here with a public no-arg constructor. Gson calls it before
         * setting fields, and other code can also build an empty instance and fill it through the
         * setters.
         */
        public static class SpecialityBean implements Parcelable {

            private String SpecialityID;
            private String Name;
            private String Icon;
            private String NameAR;

            public SpecialityBean() {
            }

            /**
             * Decodes one speciality object into an instance created through the no-arg
             * constructor.
             */
            public static SpecialityBean objectFromData(String str) {

                return new Gson().fromJson(str, SpecialityBean.class);
            }

            public String getIcon() {
                return Icon;
            }

            public String getName() {
                return Name;
            }

            public String getNameAR() {
                return NameAR;
            }

            public String getSpecialityID() {
                return SpecialityID;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setNameAR(String NameAR) {
                this.NameAR = NameAR;
            }

            public void setSpecialityID(String SpecialityID) {
                this.SpecialityID = SpecialityID;
            }

            /**
             * Writes SpecialityID, Name, Icon and NameAR, the same order the Parcel constructor
             * below reads them, even though the two methods sit apart in the class.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(SpecialityID);
                dest.writeString(Name);
                dest.writeString(Icon);
                dest.writeString(NameAR);
            }

            /**
             * Reads the four strings back in the order writeToParcel wrote them. Swapping Icon and
             * NameAR on only one side would swap the icon and the Arabic name on the receiving
             * side.
             */
            protected SpecialityBean(Parcel in) {
                SpecialityID = in.readString();
                Name = in.readString();
                Icon = in.readString();
                NameAR = in.readString();
            }

            /**
             * Parcel uses this to rebuild specialities, going through the protected Parcel
             * constructor rather than the public empty one.
             */
            public static final Creator<SpecialityBean> CREATOR = new Creator<SpecialityBean>() {
                @Override
                public SpecialityBean createFromParcel(Parcel in) {
                    return new SpecialityBean(in);
                }

                @Override
                public SpecialityBean[] newArray(int size) {
                    return new SpecialityBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

        }
    }

}
