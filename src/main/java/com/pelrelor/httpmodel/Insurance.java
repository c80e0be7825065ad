/*
 * Carries one insurance record as a Parcelable between Android components, holding its insurance
 * and firm IDs, name, icon and creation time as Strings. Fields start null and are set through
 * setters or by unparcelling.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Insurance implements Parcelable {
    private String InsuranceID;
    private String MedicalFirmID;
    private String Name;
    private String Icon;
    private String CreatedAt;

    public Insurance() {
    }


    /**
     * Reads the five strings in the same order writeToParcel writes them: InsuranceID,
     * MedicalFirmID, Name, Icon, CreatedAt. Reordering either side swaps values silently, since
     * all of them are Strings.
     */
    protected Insurance(Parcel in) {
        InsuranceID = in.readString();
        MedicalFirmID = in.readString();
        Name = in.readString();
        Icon = in.readString();
        CreatedAt = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances and arrays from a Parcel.
     */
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

    public String getCreatedAt() {
        return CreatedAt;
    }

    public String getIcon() {
        return Icon;
    }

    public String getInsuranceID() {
        return InsuranceID;
    }

    public String getMedicalFirmID() {
        return MedicalFirmID;
    }

    public String getName() {
        return Name;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setInsuranceID(String insuranceID) {
        InsuranceID = insuranceID;
    }

    public void setMedicalFirmID(String medicalFirmID) {
        MedicalFirmID = medicalFirmID;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(InsuranceID);
        dest.writeString(MedicalFirmID);
        dest.writeString(Name);
        dest.writeString(Icon);
        dest.writeString(CreatedAt);
    }
}
