/*
 * Maps a response that lists cancellation reasons: a data list plus message and success text.
 * Every field is bound to its JSON key by SerializedName, so fields can be renamed without
 * changing parsing. All values, including IsHidden, are Strings, so flags and numbers arrive as
 * text for callers to interpret.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CancellationReasonResponse {

    /**
     * This list is null, not empty, when the response omits "data".
     */
    @SerializedName("data")
    private List<DataBean> data;
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private String success;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Represents one reason entry. Its setters let entries be built or edited in code as well as
     * parsed.
     */
    public static class DataBean {
        @SerializedName("CanResNum")
        private String CanResNum;
        @SerializedName("Reason")
        private String Reason;
        @SerializedName("Type")
        private String Type;
        @SerializedName("Message")
        private String Message;
        @SerializedName("IsHidden")
        private String IsHidden;

        public String getCanResNum() {
            return CanResNum;
        }

        public void setCanResNum(String CanResNum) {
            this.CanResNum = CanResNum;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getIsHidden() {
            return IsHidden;
        }

        public void setIsHidden(String IsHidden) {
            this.IsHidden = IsHidden;
        }
    }
}
