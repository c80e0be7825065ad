/*
 * Describes one location with icon, name, location, address, remarks and hospital name strings. It
 * converts both ways with Gson JSON and both ways with an Android Parcel. No field is annotated,
 * so Gson uses the field names as keys, and renaming a field changes the JSON it reads and writes.
 * The Parcel path depends on writeToParcel and the Parcel constructor handling the six fields in
 * one shared order.
 */
package com.pelrelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class LocationModel implements Parcelable {
    private String icon;
    private String name;
    private String location;
    private String locationAddress;
    private String locationRemakrs;
    private String hospitalName;

    /**
     * Package-private no-argument constructor, which Gson can still call reflectively.
     */
    LocationModel() {
    }

    /**
     * Parses a JSON string into a new instance, and keys missing from the text leave their fields
     * null.
     */
    public static LocationModel objectFromData(String str) {

        return new Gson().fromJson(str, LocationModel.class);
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIcon() {
        return icon;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLocationRemakrs() {
        return locationRemakrs;
    }

    public String getName() {
        return name;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLocationRemakrs(String locationRemakrs) {
        this.locationRemakrs = locationRemakrs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.location);
        dest.writeString(this.locationAddress);
        dest.writeString(this.locationRemakrs);
        dest.writeString(this.hospitalName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills only icon and name, so the other four fields stay null and are written to a Parcel as
     * null.
     */
    public LocationModel(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    /**
     * Must read icon, name, location, locationAddress, locationRemakrs and hospitalName in exactly
     * the order writeToParcel writes them.
     */
    protected LocationModel(Parcel in) {
        this.icon = in.readString();
        this.name = in.readString();
        this.location = in.readString();
        this.locationAddress = in.readString();
        this.locationRemakrs = in.readString();
        this.hospitalName = in.readString();
    }

    public static final Parcelable.Creator<LocationModel> CREATOR = new Parcelable.Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel source) {
            return new LocationModel(source);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };
}
