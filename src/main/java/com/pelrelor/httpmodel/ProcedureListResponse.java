/*
 * Models a response whose data key holds a list of procedures, with message and success kept as
 * strings. Gson fills the fields through the SerializedName keys. Procedure adds a local
 * isSelected flag and a clone that copies every field through the full constructor, so a list can
 * be duplicated and its selections changed without touching the source objects. A second
 * constructor rebuilds a Procedure from seven values read from an Android Parcel in a fixed order.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProcedureListResponse {

    @SerializedName("data")
    private List<Procedure> data;

    @SerializedName("message")
    private String message;

    /**
     * The success value is kept as the raw JSON string and not parsed into a boolean, so callers
     * compare its text themselves.
     */
    @SerializedName("success")
    private String success;


    /**
     * Each Procedure carries the server fields plus a client-side selection flag. Every field is a
     * String or a Boolean, and both types are immutable, so a field-by-field copy fully separates
     * a clone from its source.
     */
    public static class Procedure implements Cloneable, Serializable {

        @SerializedName("id")
        private String id;

        @SerializedName("CodeNum")
        private String codeNum;

        @SerializedName("ProcCode")
        private String procCode;

        @SerializedName("Name")
        private String name;

        @SerializedName("NameAR")
        private String nameAR;

        @SerializedName("Descript")
        private String descript;

        @SerializedName("DescriptAR")
        private String descriptAR;

        @SerializedName("Icon")
        private String icon;

        @SerializedName("Order")
        private String order;

        @SerializedName("LastModified")
        private String lastModified;

        /**
         * The field name starts with a capital letter, but the SerializedName annotation alone
         * decides the JSON key, so renaming the field would not change parsing.
         */
        @SerializedName("IsDefault")
        private String IsDefault;

        @SerializedName("ShowDescription")
        private String showDescription;

        /**
         * This field has no SerializedName annotation, so Gson uses the field name as its key.
         * Because Procedure has a no-argument constructor that Gson can call, the initializer runs
         * and the flag starts false unless the JSON sets it.
         */
        private Boolean isSelected = false;

        public String getCodeNum() {
            return codeNum;
        }

        public String getDescript() {
            return descript;
        }

        public String getDescriptAR() {
            return descriptAR;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getIsDefault() {
            return IsDefault;
        }

        public String getLastModified() {
            return lastModified;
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

        public String getProcCode() {
            return procCode;
        }

        public void setCodeNum(String codeNum) {
            this.codeNum = codeNum;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public void setDescriptAR(String descriptAR) {
            this.descriptAR = descriptAR;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDefault(String isDefault) {
            IsDefault = isDefault;
        }

        public void setLastModified(String lastModified) {
            this.lastModified = lastModified;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameAR(String nameAR) {
            this.nameAR = nameAR;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setProcCode(String procCode) {
            this.procCode = procCode;
        }

        public String getShowDescription() {
            return showDescription;
        }

        public void setShowDescription(String showDescription) {
            this.showDescription = showDescription;
        }

        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public Procedure() {
        }


        /**
         * Builds the copy through the 13-argument constructor instead of super.clone(), so it
         * needs no CloneNotSupportedException handling. Every getter feeds its matching argument
         * position. A field added later must be added to both this call and the constructor, or
         * clones will silently lose it.
         */
        @Override
        public Procedure clone() {
            return new Procedure(this.getId(), this.getCodeNum(), this.getProcCode(), this.getName(), this.getNameAR(),
                    this.getDescript(), this.getDescriptAR(), this.getIcon(), this.getOrder(), this.getLastModified(),
                    this.getIsDefault(), this.getSelected(), this.getShowDescription());
        }


        /**
         * Takes the arguments in a different order from the field declarations: isSelected comes
         * twelfth, between IsDefault and showDescription. Callers such as clone must keep this
         * exact order, because all neighbouring parameters are Strings and a swap still compiles.
         */
        public Procedure(String id, String codeNum, String procCode, String name, String nameAR,
                         String descript, String descriptAR, String icon, String order,
                         String lastModified, String IsDefault, Boolean isSelected, String showDescription) {
            this.id = id;
            this.codeNum = codeNum;
            this.procCode = procCode;
            this.name = name;
            this.nameAR = nameAR;
            this.descript = descript;
            this.descriptAR = descriptAR;
            this.icon = icon;
            this.order = order;
            this.lastModified = lastModified;
            this.IsDefault = IsDefault;
            this.isSelected = isSelected;
            this.showDescription = showDescription;
        }

        /**
         * Reads exactly seven values in this sequence: id, name, icon, isSelected, descript,
         * descriptAR, showDescription. The Parcel must have been written in the same order. All
         * other fields are left null, and isSelected is null if a null was written.
         */
        protected Procedure(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.icon = in.readString();
            this.isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.descript = in.readString();
            this.descriptAR = in.readString();
            this.showDescription = in.readString();
        }


    }

    /**
     * Gson fills the fields after calling this constructor. Any key absent from the JSON leaves
     * its field null.
     */
    public ProcedureListResponse() {
    }

    public List<Procedure> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(List<Procedure> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
