/*
 * Wraps a JSON response holding a data list of insurance entries plus message and success strings.
 * Inside this class the simple name Insurance means the nested InsuranceListResponse.Insurance,
 * not the top-level com.pelrelor.httpmodel.Insurance. The data list therefore holds nested
 * entries, which can be copied with clone and passed in a Parcel.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class InsuranceListResponse {
    @SerializedName("data")
    private List<Insurance> data;
    @SerializedName("message")

    private String message;
    /**
     * success is a String, so callers compare its text; a missing key leaves it null.
     */
    @SerializedName("success")

    private String success;


    public List<InsuranceListResponse.Insurance> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(List<Insurance> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public static class Insurance implements Cloneable, Parcelable {
        public Insurance(int insuranceID, String name, String icon, Boolean isSelected) {
            this.insuranceID = insuranceID;
            this.name = name;
            this.icon = icon;
            this.isSelected = isSelected;
        }


        @SerializedName("Icon")
        private String icon;

        @SerializedName("InsuranceID")
        private int insuranceID;

        @SerializedName("Name")
        private String name;

        /**
         * Starts false only when a constructor runs, and the four-argument constructor overwrites
         * it with its argument, which may be null. No constructor takes zero arguments, so an
         * instance Gson allocates without an InstanceCreator keeps null unless the JSON supplies
         * an isSelected key.
         */
        private Boolean isSelected = false;

        public String getIcon() {
            return icon;
        }

        public int getInsuranceID() {
            return insuranceID;
        }

        public String getName() {
            return name;
        }

        public Boolean getSelected() {
            return isSelected;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setInsuranceID(int insuranceID) {
            this.insuranceID = insuranceID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        /**
         * Reads the ID as an int first, then name, icon and the selection flag, mirroring
         * writeToParcel. readValue restores a null Boolean as null.
         */
        protected Insurance(Parcel in) {
            insuranceID = in.readInt();
            name = in.readString();
            icon = in.readString();
            isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Creator<Insurance> CREATOR = new Creator<Insurance>() {
            @Override
            public Insurance createFromParcel(Parcel in) {
                return new Insurance(in);
            }

            @Override
            public Insurance[] newArray(int size) {
                return new Insurance[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(insuranceID);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeValue(isSelected);
        }

        @Override
        public Insurance clone(){
            return new Insurance(getInsuranceID(),getName(),getIcon(),getSelected());
        }
    }
}
