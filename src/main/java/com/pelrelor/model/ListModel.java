/*
 * Parcelable record of four public strings (id, name, icon, arabic) that Android can pass between
 * components, with CREATOR rebuilding it through the Parcel constructor.
 */
package com.pelrelor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ListModel implements Parcelable {
    public String id;
    public String name;
    public String icon;
    public String arabic;

    public ListModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Adding or reordering a field
     * in one method but not the other shifts every later value.
     */
    public ListModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        arabic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(arabic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ListModel> CREATOR = new Creator<ListModel>() {
        @Override
        public ListModel createFromParcel(Parcel in) {
            return new ListModel(in);
        }

        @Override
        public ListModel[] newArray(int size) {
            return new ListModel[size];
        }
    };
}
