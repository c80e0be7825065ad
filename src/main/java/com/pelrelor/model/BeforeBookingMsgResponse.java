/*
 * Maps an API reply that extends BaseApiResponse with a single "data" object. That object holds
 * DoctorID, BeforeAptMsgEnable and BeforeAptMsg, each read from the exact capitalized key in its
 * annotation.
 */
package com.pelrelor.model;

import com.pelrelor.baseapi.BaseApiResponse;

import com.google.gson.annotations.SerializedName;

public class BeforeBookingMsgResponse extends BaseApiResponse {

    /**
     * Null when the reply omits "data", so callers of getData() must check it before reading the
     * message.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("DoctorID")
        private String DoctorID;
        /**
         * Held as text, not a boolean, so any enabled check is a string comparison made by the
         * caller.
         */
        @SerializedName("BeforeAptMsgEnable")
        private String BeforeAptMsgEnable;
        @SerializedName("BeforeAptMsg")
        private String BeforeAptMsg;

        public String getBeforeAptMsg() {
            return BeforeAptMsg;
        }

        public String getBeforeAptMsgEnable() {
            return BeforeAptMsgEnable;
        }

        public String getDoctorID() {
            return DoctorID;
        }

        public void setBeforeAptMsg(String BeforeAptMsg) {
            this.BeforeAptMsg = BeforeAptMsg;
        }

        public void setBeforeAptMsgEnable(String BeforeAptMsgEnable) {
            this.BeforeAptMsgEnable = BeforeAptMsgEnable;
        }

        public void setDoctorID(String DoctorID) {
            this.DoctorID = DoctorID;
        }
    }
}
