/*
 * Holds one user record parsed from JSON, with each @SerializedName key mapped onto a camelCase
 * field. There are no setters or constructors, so after parsing the values are only read through
 * the getters. Every field is a plain String except id, isSocialMediaLogin and
 * emailVerificationAttemp, which are ints. Dates, flags and codes are kept exactly as the payload
 * gives them, with no parsing or checking.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class User {


    /**
     * Gson matches the quoted key, not the field name, so renaming a field is harmless. Changing a
     * key string makes that value quietly stay null.
     */
    @SerializedName("about_us")
    private String aboutUs;
    @SerializedName("activation_token")
    private String activationToken;
    @SerializedName("apple_id")
    private String appleId;
    /**
     * Kept as raw text with no date format enforced, so callers parse it themselves and must
     * handle empty or null values.
     */
    @SerializedName("dob")
    private String dob;
    @SerializedName("email")
    private String email;
    @SerializedName("email_verification")
    private String emailVerification;
    @SerializedName("fb_id")
    private String fbId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("gp_id")
    private String gpId;
    /**
     * An int, so a missing id key leaves 0, which cannot be told apart from a real id of 0; a
     * non-numeric value makes the Gson parse fail.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("insurance")
    private String insurance;
    /**
     * Returned as the raw int from the payload; nothing here turns it into a boolean.
     */
    @SerializedName("is_social_media_login")
    private int isSocialMediaLogin;
    @SerializedName("last_email_verification")
    private String lastEmailVerification;
    @SerializedName("last_mobile_verification")
    private String lastMobileVerification;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("mobile_code")
    private String mobileCode;
    @SerializedName("mobile_number")
    private String mobileNumber;
    @SerializedName("mobile_otp")
    private String mobileOtp;
    @SerializedName("mobile_verification")
    private String mobileVerification;
    @SerializedName("pass_token")
    private String passToken;
    @SerializedName("profile_pic")
    private String profilePic;
    @SerializedName("status")
    private String status;
    @SerializedName("tw_id")
    private String twId;
    @SerializedName("username")
    private String username;
    /**
     * The two attempt counters differ in type: this one is a String and emailVerificationAttemp
     * below is an int, so a value like "3" here needs parsing before the two can be compared.
     */
    @SerializedName("mobile_verification_attemp")
    private String mobileVerificationAttemp;
    @SerializedName("email_verification_attemp")
    private int emailVerificationAttemp;

    public String getAboutUs() {
        return aboutUs;
    }

    public String getActivationToken() {
        return activationToken;
    }

    public String getAppleId() {
        return appleId;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailVerification() {
        return emailVerification;
    }

    public int getEmailVerificationAttemp() {
        return emailVerificationAttemp;
    }

    public String getFbId() {
        return fbId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getGpId() {
        return gpId;
    }

    public int getId() {
        return id;
    }

    public String getInsurance() {
        return insurance;
    }

    public int getIsSocialMediaLogin() {
        return isSocialMediaLogin;
    }

    public String getLastEmailVerification() {
        return lastEmailVerification;
    }

    public String getLastMobileVerification() {
        return lastMobileVerification;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMobileOtp() {
        return mobileOtp;
    }

    public String getMobileVerification() {
        return mobileVerification;
    }

    public String getMobileVerificationAttemp() {
        return mobileVerificationAttemp;
    }

    public String getPassToken() {
        return passToken;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getStatus() {
        return status;
    }

    public String getTwId() {
        return twId;
    }

    public String getUsername() {
        return username;
    }
}
