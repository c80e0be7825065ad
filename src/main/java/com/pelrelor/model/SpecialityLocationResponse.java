/*
 * Describes a JSON reply listing specialities, each with its own list of locations, mapped through
 * Gson @SerializedName keys. The outer object holds success, message and a List of DataBean rows.
 * DataBean implements Parcelable and writes six of its strings to a Parcel in a fixed order that
 * its Parcel constructor reads back; its locations list is not part of that parcel and is null in
 * a rebuilt row. LocationsBean is a plain decoding target with no parcel support.
 */
package com.pelrelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SpecialityLocationResponse {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no data key; getData returns this same list rather than a copy.
     */
    @SerializedName("data")
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        @SerializedName("SpecialityID")
        private String SpecialityID;
        @SerializedName("Name")
        private String Name;
        @SerializedName("OrderNo")
        private String OrderNo;
        @SerializedName("Thumb")
        private String Thumb;
        @SerializedName("Icon")
        private String Icon;
        /**
         * The JSON key here is NameAR with no underscore, unlike the _AR keys of the search
         * replies, so the two formats cannot share one mapping.
         */
        @SerializedName("NameAR")
        private String NameAR;
        /**
         * Each element decodes as a LocationsBean; this list is never parceled.
         */
        @SerializedName("locations")
        private List<LocationsBean> locations;

        public String getSpecialityID() {
            return SpecialityID;
        }

        public void setSpecialityID(String SpecialityID) {
            this.SpecialityID = SpecialityID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getThumb() {
            return Thumb;
        }

        public void setThumb(String Thumb) {
            this.Thumb = Thumb;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getNameAR() {
            return NameAR;
        }

        public void setNameAR(String NameAR) {
            this.NameAR = NameAR;
        }

        public List<LocationsBean> getLocations() {
            return locations;
        }

        public void setLocations(List<LocationsBean> locations) {
            this.locations = locations;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.SpecialityID);
            dest.writeString(this.Name);
            dest.writeString(this.OrderNo);
            dest.writeString(this.Icon);
            dest.writeString(this.Thumb);
            dest.writeString(this.NameAR);
        }

        /**
         * Reads the six strings in the write order; swapping any two reads would put, for example,
         * the Thumb value into Icon. locations is not read and stays null.
         */
        protected DataBean(Parcel in) {
            this.SpecialityID = in.readString();
            this.Name = in.readString();
            this.OrderNo = in.readString();
            this.Icon = in.readString();
            this.Thumb = in.readString();
            this.NameAR = in.readString();
        }

        /**
         * Static CREATOR that Android uses to rebuild DataBean objects and arrays from a Parcel
         * through the protected constructor.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One location entry under a speciality; id is a String, so matching ids means comparing
         * text.
         */
        public static class LocationsBean {
            @SerializedName("id")
            private String id;
            @SerializedName("locationName")
            private String locationName;
            @SerializedName("NameAR")
            private String NameAR;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLocationName() {
                return locationName;
            }

            public void setLocationName(String locationName) {
                this.locationName = locationName;
            }

            public String getNameAR() {
                return NameAR;
            }

            public void setNameAR(String NameAR) {
                this.NameAR = NameAR;
            }
        }
    }
}
