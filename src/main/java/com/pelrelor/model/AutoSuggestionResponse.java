/*
 * Holds a Gson-read API reply that extends BaseApiResponse with a "data" list of suggestion
 * entries and a "lang" string. Each entry is a DataBean filled from the JSON keys named in its
 * annotations, and the outer getters and setters only expose the list and the string.
 */
package com.pelrelor.model;

import com.pelrelor.baseapi.BaseApiResponse;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AutoSuggestionResponse extends BaseApiResponse {

    /**
     * Stays null if the reply has no "data" key, so code that loops over getData() needs a null
     * check first.
     */
    @SerializedName("data")
    private ArrayList<DataBean> data;
    @SerializedName("lang")
    private String lang;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public String getLang() {
        return lang;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * One suggestion entry, with every value kept as a String, including id and sortby, so
     * comparing sortby as text puts "10" before "9".
     */
    public static class DataBean {
        @SerializedName("flag")
        private String flag;
        @SerializedName("id")
        private String id;
        /**
         * The key is the capitalized "Name", so a lowercase "name" in the JSON would leave this
         * field null.
         */
        @SerializedName("Name")
        private String Name;
        @SerializedName("NameAR")
        private String NameAR;
        @SerializedName("sortby")
        private String sortby;

        public String getFlag() {
            return flag;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return Name;
        }

        public String getNameAR() {
            return NameAR;
        }

        public String getSortby() {
            return sortby;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setNameAR(String NameAR) {
            this.NameAR = NameAR;
        }

        public void setSortby(String sortby) {
            this.sortby = sortby;
        }
    }
}
