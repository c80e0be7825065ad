/*
 * Describes the JSON body of a medical-firm search reply for Gson: status strings plus an
 * ArrayList of DataBean rows. Each row holds address, logo, main doctor, location and like fields,
 * a list of services and a list of gallery groups that each nest a list of media items. DataBean
 * also implements Parcelable, but its parcel form carries only Name, adurl and AdTarget, written
 * and read in that order; every other field, nested lists included, is null after a row is rebuilt
 * from a Parcel. objectFromData is a separate path that decodes one row straight from a JSON
 * string.
 */
package com.pelrelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * The outer fields follow the doctor search reply: all are Strings, and Gson stores numeric or
 * boolean JSON values as their text.
 */
public class SearchMedicalListResponse {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("language")
    private String language;
    @SerializedName("featured_result_ids")
    private String featuredResultIds;
    /**
     * Null when the reply has no data key; getData hands out this same list object, so edits
     * through it change the response.
     */
    @SerializedName("data")
    private ArrayList<DataBean> data;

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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFeaturedResultIds() {
        return featuredResultIds;
    }

    public void setFeaturedResultIds(String featuredResultIds) {
        this.featuredResultIds = featuredResultIds;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }


    /**
     * One medical-firm row. Gson fills all annotated fields, including the nested Service and
     * MedfirmGallery lists, whereas the Parcelable side carries just three strings.
     */
    public static class DataBean implements Parcelable {
        @SerializedName("Address")
        private String Address;
        @SerializedName("MedicalID")
        private String MedicalID;

        @SerializedName("Name")
        private String Name;
        private String adurl = "";

        @SerializedName("Logo")
        private String Logo;
        @SerializedName("MainDocID")
        private String MainDocID;
        @SerializedName("MainDoc")
        private String MainDoc;
        @SerializedName("MainDocPictureThumb")
        private String MainDocPictureThumb;
        @SerializedName("MainDocPicture")
        private String MainDocPicture;
        @SerializedName("Location")
        private String Location;
        @SerializedName("LocRemarks")
        private String LocRemarks;
        @SerializedName("Latitude")
        private String Latitude;
        @SerializedName("Longitude")
        private String Longitude;
        /**
         * Each array element is decoded as a ServiceBean; the field is null, not an empty list,
         * when the key is absent.
         */
        @SerializedName("Service")
        private List<ServiceBean> Service;
        /**
         * Two levels of nesting: each MedfirmGalleryBean holds its own Gallery list of GalleryBean
         * media entries.
         */
        @SerializedName("MedfirmGallery")
        private List<MedfirmGalleryBean> MedfirmGallery;
        @SerializedName("debug_value")
        private String debugValue;
        @SerializedName("flag")
        private String flag;
        @SerializedName("like")
        private String like;
        @SerializedName("total_likes")
        private String total_likes;
        @SerializedName("Slogan")
        private String Slogan;
        @SerializedName("ShortBio")
        private String ShortBio;
        @SerializedName("Timing")
        private String Timing;
        @SerializedName("Featured")
        private String Featured;

        @SerializedName("Name_AR")
        private String NameAR;


        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getMedicalID() {
            return MedicalID;
        }

        public void setMedicalID(String MedicalID) {
            this.MedicalID = MedicalID;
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
         * Declared after its accessors, which Java allows; it starts as an empty string and is the
         * third and last parcel string.
         */
        private String AdTarget = "";

        /**
         * Reads Name, then adurl, then AdTarget, the exact order writeToParcel writes them;
         * Address, MedicalID, the lists and all other fields stay null in a row rebuilt this way.
         * The constructor is protected, but CREATOR, being nested in this class, can still call
         * it.
         */
        protected DataBean(Parcel in) {
            Name = in.readString();
            this.adurl = in.readString();
            this.AdTarget = in.readString();
        }

        /**
         * Android reads this static CREATOR field to rebuild rows and arrays; createFromParcel
         * only runs the protected Parcel constructor.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getDebugValue() {
            return debugValue;
        }

        public void setDebugValue(String debugValue) {
            this.debugValue = debugValue;
        }

        public String getFeatured() {
            return Featured;
        }

        public void setFeatured(String Featured) {
            this.Featured = Featured;
        }

        /**
         * Declared among the methods, which Java allows; it is decoded from the sortby key like
         * the other annotated fields.
         */
        @SerializedName("sortby")
        private String sortby;

        public String getSortby() {
            return sortby;
        }

        public void setSortby(String sortby) {
            this.sortby = sortby;
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }


        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getNameAR() {
            return NameAR;
        }

        public void setNameAR(String nameAR) {
            NameAR = nameAR;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            this.Logo = logo;
        }

        public String getMainDocID() {
            return MainDocID;
        }

        public void setMainDocID(String mainDocID) {
            this.MainDocID = mainDocID;
        }

        public String getMainDoc() {
            return MainDoc;
        }

        public void setMainDoc(String mainDoc) {
            this.MainDoc = mainDoc;
        }

        public String getMainDocPictureThumb() {
            return MainDocPictureThumb;
        }

        public void setMainDocPictureThumb(String mainDocPictureThumb) {
            this.MainDocPictureThumb = mainDocPictureThumb;
        }

        public String getMainDocPicture() {
            return MainDocPicture;
        }

        public void setMainDocPicture(String mainDocPicture) {
            this.MainDocPicture = mainDocPicture;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String location) {
            this.Location = location;
        }

        public String getLocRemarks() {
            return LocRemarks;
        }

        public void setLocRemarks(String locRemarks) {
            this.LocRemarks = locRemarks;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            this.Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            this.Longitude = longitude;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getTotal_likes() {
            return total_likes;
        }

        public void setTotal_likes(String total_likes) {
            this.total_likes = total_likes;
        }

        /**
         * Returns the stored list itself, which is null when the key was absent, so check before
         * iterating.
         */
        public List<ServiceBean> getService() {
            return Service;
        }

        public void setService(List<ServiceBean> service) {
            this.Service = service;
        }

        public List<MedfirmGalleryBean> getMedfirmGallery() {
            return MedfirmGallery;
        }

        public void setMedfirmGallery(List<MedfirmGalleryBean> medfirmGallery) {
            this.MedfirmGallery = medfirmGallery;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String slogan) {
            this.Slogan = slogan;
        }

        public String getShortBio() {
            return ShortBio;
        }

        public void setShortBio(String shortBio) {
            this.ShortBio = shortBio;
        }

        public String getTiming() {
            return Timing;
        }

        public void setTiming(String timing) {
            this.Timing = timing;
        }

        /**
         * Returns 0 since only strings are parceled, no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Name);
            dest.writeString(adurl);
            dest.writeString(AdTarget);
        }

        /**
         * Plain Gson target for one entry of the Service array; it is not Parcelable and is not
         * written when its parent row is parceled.
         */
        public static class ServiceBean {
            @SerializedName("Name")
            private String Name;
            @SerializedName("Name_AR")
            private String NameAR;
            @SerializedName("Description")
            private String Description;
            @SerializedName("ServiceID")
            private String ServiceID;
            @SerializedName("ServiceIconURL")
            private String ServiceIconURL;

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public String getNameAR() {
                return NameAR;
            }

            public void setNameAR(String nameAR) {
                NameAR = nameAR;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String description) {
                this.Description = description;
            }

            public String getServiceID() {
                return ServiceID;
            }

            public void setServiceID(String serviceID) {
                this.ServiceID = serviceID;
            }

            public String getServiceIconURL() {
                return ServiceIconURL;
            }

            public void setServiceIconURL(String serviceIconURL) {
                this.ServiceIconURL = serviceIconURL;
            }
        }

        /**
         * One gallery group from MedfirmGallery; OrderNo is kept as a String, so comparing it as
         * text puts "10" before "9".
         */
        public static class MedfirmGalleryBean {
            @SerializedName("GalleryID")
            private String GalleryID;
            @SerializedName("Name")
            private String Name;
            @SerializedName("OrderNo")
            private String OrderNo;
            @SerializedName("Gallery")
            private List<GalleryBean> Gallery;

            public String getGalleryID() {
                return GalleryID;
            }

            public void setGalleryID(String galleryID) {
                this.GalleryID = galleryID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public String getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(String orderNo) {
                this.OrderNo = orderNo;
            }

            public List<GalleryBean> getGallery() {
                return Gallery;
            }

            public void setGallery(List<GalleryBean> gallery) {
                this.Gallery = gallery;
            }

            /**
             * One media entry inside a gallery group; URL and Thumb are held as plain strings with
             * no checks on their form.
             */
            public static class GalleryBean {
                @SerializedName("GalleryMediaID")
                private String GalleryMediaID;
                @SerializedName("MedfirmID")
                private String MedfirmID;
                @SerializedName("Title")
                private String Title;
                @SerializedName("URL")
                private String URL;
                @SerializedName("Thumb")
                private String Thumb;

                public String getGalleryMediaID() {
                    return GalleryMediaID;
                }

                public void setGalleryMediaID(String galleryMediaID) {
                    this.GalleryMediaID = galleryMediaID;
                }

                public String getMedfirmID() {
                    return MedfirmID;
                }

                public void setMedfirmID(String medfirmID) {
                    this.MedfirmID = medfirmID;
                }

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String title) {
                    this.Title = title;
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

                public void setThumb(String thumb) {
                    this.Thumb = thumb;
                }
            }
        }
    }
}
