/*
 * Maps the reply of an account request. Gson fills the top-level message, success text, token and
 * walkthrough flag, and the nested DataBean carries the user's profile and verification fields
 * from the "data" object. Several field names differ from their JSON keys (userToken is read from
 * "userLoginToken"), so the annotations, not the field names, decide the wire format. Most fields
 * have setters, but the token has none, so it only arrives through parsing.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class SignUpResponse {

    @SerializedName("message")
    private String message;
    @SerializedName("userLoginToken")
    private String userToken;
    /**
     * This is kept as the String sent by the server, so callers compare text rather than a
     * boolean; this class does not restrict which values it may hold.
     */
    @SerializedName("success")
    private String success;
    @SerializedName("data")
    private DataBean data;
    /**
     * This starts as false. The class has an implicit no-arg constructor that Gson runs, so the
     * initializer applies and a missing key leaves the flag false.
     */
    @SerializedName("isWalkthroughShow")
    private boolean isWalkthroughShow = false;

    public String getMessage() {
        return message;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public boolean getIsWalkthroughShow() {
        return isWalkthroughShow;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The method takes a boxed Boolean and unboxes it on assignment, so passing null throws
     * NullPointerException instead of clearing the flag.
     */
    public void setIsWalkthroughShow(Boolean isWalkthrough) {
        this.isWalkthroughShow = isWalkthrough;
    }

    /**
     * This is the profile record from "data". It has only the implicit no-arg constructor, which
     * Gson uses, so field initializers run before the JSON values are applied.
     */
    public static class DataBean {

        @SerializedName("id")
        private int id;
        @SerializedName("username")
        private String username;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("email")
        private String email;
        /**
         * This starts as an empty string, so a reply without mobile_code still yields a non-null
         * value. A key that is present with a JSON null value replaces it with null.
         */
        @SerializedName("mobile_code")
        private String mobileCode = "" ;
        @SerializedName("mobile_number")
        private String mobileNumber;
        /**
         * This is a primitive count, so a missing or null key leaves it at 0.
         */
        @SerializedName("mobile_verification_attemp")
        private int mobileVerificationAttemp;
        @SerializedName("profile_pic")
        private String profilePic;
        @SerializedName("mobile_otp")
        private String mobileOtp;
        @SerializedName("mobile_verification")
        private String mobileVerification;
        @SerializedName("email_verification")
        private String emailVerification;
        @SerializedName("last_mobile_verification")
        private String lastMobileVerification;
        @SerializedName("status")
        private String status;

        @SerializedName("activation_token")
        private String activationToken;
        /**
         * The field and its accessors keep the underscore form of the JSON key, unlike the
         * camel-case fields around them. Renaming the field alone would not change parsing,
         * because the annotation fixes the key.
         */
        @SerializedName("is_social_media_login")
        private String is_social_media_login;
        @SerializedName("fb_id")
        private String fbId;
        @SerializedName("gp_id")
        private String gpId;

        /**
         * This returns 0 when the reply carries no id, and callers cannot tell that apart from a
         * real id of 0.
         */
        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getMobileCode() {
            return mobileCode;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public int getMobileVerificationAttemp() {
            return mobileVerificationAttemp;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getMobileOtp() {
            return mobileOtp;
        }

        public String getMobileVerification() {
            return mobileVerification;
        }

        public String getEmailVerification() {
            return emailVerification;
        }

        public String getLastMobileVerification() {
            return lastMobileVerification;
        }

        public String getStatus() {
            return status;
        }

        public String getActivationToken() {
            return activationToken;
        }

        public String getFbId() {
            return fbId;
        }

        public String getGpId() {
            return gpId;
        }

        public String getIs_social_media_login() {
            return is_social_media_login;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobileCode(String mobileCode) {
            this.mobileCode = mobileCode;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setMobileVerificationAttemp(int mobileVerificationAttemp) {
            this.mobileVerificationAttemp = mobileVerificationAttemp;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public void setMobileOtp(String mobileOtp) {
            this.mobileOtp = mobileOtp;
        }

        public void setMobileVerification(String mobileVerification) {
            this.mobileVerification = mobileVerification;
        }

        public void setEmailVerification(String emailVerification) {
            this.emailVerification = emailVerification;
        }

        public void setLastMobileVerification(String lastMobileVerification) {
            this.lastMobileVerification = lastMobileVerification;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setActivationToken(String activationToken) {
            this.activationToken = activationToken;
        }

        public void setFbId(String fbId) {
            this.fbId = fbId;
        }

        public void setGpId(String gpId) {
            this.gpId = gpId;
        }

        public void setIs_social_media_login(String is_social_media_login) {
            this.is_social_media_login = is_social_media_login;
        }
    }

}
