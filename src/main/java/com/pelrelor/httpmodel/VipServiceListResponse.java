/*
 * Parses a list reply whose data key is an array of Procedure entries, alongside message and
 * success strings. Procedure adds an isSelected flag that has no @SerializedName key. Its clone
 * builds a separate copy through the all-fields constructor, so the copy's selection can change
 * without touching the original list entry.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VipServiceListResponse {

    @SerializedName("data")
    private List<Procedure> data;
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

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

    /**
     * Static nested, so instances need no enclosing response. Cloneable is declared, but clone
     * below never calls super.clone, so it cannot throw CloneNotSupportedException.
     */
    public static class Procedure implements Cloneable, Serializable {



        @SerializedName("CodeNum")
        private String codeNum;

        @SerializedName("Descript")
        private String descript;
        @SerializedName("DescriptAR")
        private String descriptAR;
        @SerializedName("Icon")
        private String icon;
        @SerializedName("id")
        private String id;
        /**
         * The field name starts with a capital I, unlike its neighbours. setIsDefault relies on
         * that case difference to assign it without this.
         */
        @SerializedName("IsDefault")
        private String IsDefault;
        @SerializedName("LastModified")
        private String lastModified;
        @SerializedName("Name")
        private String name;
        @SerializedName("NameAR")
        private String nameAR;
        /**
         * Held as text, so comparing two orders as strings puts "10" before "9".
         */
        @SerializedName("Order")
        private String order;
        @SerializedName("ProcCode")
        private String procCode;
        @SerializedName("ShowDescription")
        private String showDescription;

        /**
         * Starts false whenever the no-arg constructor runs, which Gson uses when one exists.
         * Freshly parsed entries are therefore unselected unless the payload carries an isSelected
         * key.
         */
        private Boolean isSelected = false;

        public Procedure() {
        }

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

        /**
         * Can return null when the object came from the 13-argument constructor with a null flag,
         * or from the Parcel constructor. Unboxing it in a condition then throws
         * NullPointerException.
         */
        public Boolean getSelected() {
            return isSelected;
        }

        public String getShowDescription() {
            return showDescription;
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

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public void setShowDescription(String showDescription) {

        }

        /**
         * Parameter order differs from field order, and every argument except isSelected is a
         * String, so swapped positions still compile. clone passes its values in exactly this
         * order.
         */
        public Procedure(String id, String codeNum, String procCode, String name, String nameAR, String descript, String descriptAR, String icon, String order, String lastModified, String IsDefault, Boolean isSelected, String showDescription) {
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
         * Every copied value is an immutable String or Boolean, so the copy shares no mutable
         * state. Calling setSelected(true) on the clone leaves the original's flag unchanged.
         */
        @Override
        public Procedure clone() {
            return new Procedure(getId(), getCodeNum(), getProcCode(), getName(), getNameAR(), getDescript(), getDescriptAR(), getIcon(), getOrder(), getLastModified(), getIsDefault(), getSelected(), getShowDescription());
        }

        /**
         * Reads seven values in a fixed order: id, name, icon, isSelected, descript, descriptAR,
         * showDescription. Any writer must use that same order. codeNum, procCode, nameAR, order,
         * lastModified and IsDefault stay null.
         */
        protected Procedure(Parcel in) {
            id = in.readString();
            name = in.readString();
            icon = in.readString();
            isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
            descript = in.readString();
            descriptAR = in.readString();
            showDescription = in.readString();
        }


    }



}
