/*
 * A family relation type, such as the one attached to a MemberData. Gson fills it from PascalCase
 * JSON keys, and Android can pass it as a Parcelable. Every field starts as the empty string, so
 * both a missing key and the single-name constructor leave the other fields empty rather than
 * null. equals and hashCode cover all eight fields, exactly and case-sensitively. This differs
 * from MemberData, which compares relations only by name and ignores case.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Relation implements Parcelable {

    /**
     * The empty-string default applies only to objects built by the constructors here or by Gson.
     * The Parcel constructor overwrites each field with whatever was written.
     */
    @SerializedName("Order")
    private String order = "";

    @SerializedName("AgeRestriction")
    private String ageRestriction = "";

    @SerializedName("RelationID")
    private String relationID = "";

    @SerializedName("AllowDuplicate")
    private String allowDuplicate = "";

    @SerializedName("Gender")
    private String gender = "";

    @SerializedName("Icon")
    private String icon = "";

    @SerializedName("Name")
    private String name = "";

    @SerializedName("NameAR")
    private String nameAR = "";

    public Relation() {
    }

    public String getAgeRestriction() {
        return ageRestriction;
    }

    public String getAllowDuplicate() {
        return allowDuplicate;
    }

    public String getGender() {
        return gender;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNameAR() {
        return nameAR;
    }

    public String getOrder() {
        return order;
    }

    public String getRelationID() {
        return relationID;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Two relations are equal only if all eight strings match exactly, including case. A relation
     * built from only a name therefore differs from a parsed one that carries an ID or an icon.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Relation relation = (Relation) o;
        return Objects.equals(order, relation.order) && Objects.equals(ageRestriction, relation.ageRestriction) && Objects.equals(relationID, relation.relationID) && Objects.equals(allowDuplicate, relation.allowDuplicate) && Objects.equals(gender, relation.gender) && Objects.equals(icon, relation.icon) && Objects.equals(name, relation.name) && Objects.equals(nameAR, relation.nameAR);
    }

    /**
     * Hashes the same eight fields that equals compares, so equal relations always produce equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(order, ageRestriction, relationID, allowDuplicate, gender, icon, name, nameAR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight strings in declaration order. The Parcel constructor must read them back in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order);
        dest.writeString(this.ageRestriction);
        dest.writeString(this.relationID);
        dest.writeString(this.allowDuplicate);
        dest.writeString(this.gender);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.nameAR);
    }

    /**
     * Sets only the name. The other seven fields keep their "" initializers.
     */
    public Relation(String name) {
        this.name = name;
    }

    protected Relation(Parcel in) {
        this.order = in.readString();
        this.ageRestriction = in.readString();
        this.relationID = in.readString();
        this.allowDuplicate = in.readString();
        this.gender = in.readString();
        this.icon = in.readString();
        this.name = in.readString();
        this.nameAR = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild Relation objects and arrays from a Parcel,
     * through the protected constructor.
     */
    public static final Parcelable.Creator<Relation> CREATOR = new Parcelable.Creator<Relation>() {
        @Override
        public Relation createFromParcel(Parcel source) {
            return new Relation(source);
        }

        @Override
        public Relation[] newArray(int size) {
            return new Relation[size];
        }
    };
}
