/*
 * Parses a list of specialities from JSON and lets each entry be passed between Android components
 * as a Parcelable. objectFromData turns the reply text into the top-level object, whose data list
 * holds DataBean rows matched to keys by exact field name; a single row can also be parsed alone.
 * writeToParcel and the Parcel constructor move the six string fields in one fixed order, and
 * Android calls CREATOR to rebuild rows.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.Gson;

public class SpecialityResponse {


    private String message;
    private String success;
    private List<DataBean> data;

    public static SpecialityResponse objectFromData(String str) {
        return new Gson().fromJson(str, SpecialityResponse.class);
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-arg constructor, so the row keeps
     * an explicit public no-arg one for Gson and for plain callers.
     */
    public static class DataBean implements Parcelable {

        private String SpecialityID;
        private String Name;
        private String OrderNo;
        private String Icon;
        private String Thumb;
        private String NameAR;

        public static DataBean objectFromData(String str) {


            return new Gson().fromJson(str, DataBean.class);
        }

        public String getSpecialityID() {
            return SpecialityID;
        }

        public String getName() {
            return Name;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public String getIcon() {
            return Icon;
        }

        public String getThumb() {
            return Thumb;
        }

        public String getNameAR() {
            return NameAR;
        }


        public void setSpecialityID(String SpecialityID) {
            this.SpecialityID = SpecialityID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public void setThumb(String Thumb) {
            this.Thumb = Thumb;
        }

        public void setNameAR(String NameAR) {
            this.NameAR = NameAR;
        }


        /**
         * This returns 0 because the row holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The six strings are written in a fixed order, and the Parcel constructor must read them
         * in exactly the same order. Adding a field means adding it at the same position in both
         * methods. Null strings are written and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.SpecialityID);
            dest.writeString(this.Name);
            dest.writeString(this.OrderNo);
            dest.writeString(this.Icon);
            dest.writeString(this.Thumb);
            dest.writeString(this.NameAR);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.SpecialityID = in.readString();
            this.Name = in.readString();
            this.OrderNo = in.readString();
            this.Icon = in.readString();
            this.Thumb = in.readString();
            this.NameAR = in.readString();
        }

        /**
         * Android finds this static CREATOR field by name to rebuild rows. newArray only allocates
         * an empty array of the requested size for the framework to fill.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
