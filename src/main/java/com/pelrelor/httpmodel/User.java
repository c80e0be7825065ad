package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * No field is assigned here and there is no setter or constructor, so each getter returns only
 * what was put in from outside. That is null when nothing was set, or 0 for the three int fields.
 */
public class User {


    @c_2("about_us")
    private String aboutUs;
    @c_2("activation_token")
    private String activationToken;
    @c_2("apple_id")
    private String appleId;
    @c_2("dob")
    private String dob;
    @c_2("email")
    private String email;
    @c_2("email_verification")
    private String emailVerification;
    @c_2("fb_id")
    private String fbId;
    @c_2("first_name")
    private String firstName;
    @c_2("gender")
    private String gender;
    @c_2("gp_id")
    private String gpId;
    /**
     * This is an int, so a missing value reads as 0 rather than null, and callers cannot tell an
     * absent id from a zero one.
     */
    @c_2("id")
    private int id;
    @c_2("insurance")
    private String insurance;
    /**
     * This is held as an int rather than a boolean, and nothing here limits it to 0 and 1.
     */
    @c_2("is_social_media_login")
    private int isSocialMediaLogin;
    @c_2("last_email_verification")
    private String lastEmailVerification;
    @c_2("last_mobile_verification")
    private String lastMobileVerification;
    @c_2("last_name")
    private String lastName;
    @c_2("mobile_code")
    private String mobileCode;
    @c_2("mobile_number")
    private String mobileNumber;
    @c_2("mobile_otp")
    private String mobileOtp;
    @c_2("mobile_verification")
    private String mobileVerification;
    @c_2("pass_token")
    private String passToken;
    @c_2("profile_pic")
    private String profilePic;
    @c_2("status")
    private String status;
    @c_2("tw_id")
    private String twId;
    @c_2("username")
    private String username;
    /**
     * The two attempt counters differ in type. This one is a String and the email one below is an
     * int, so a numeric check on this one needs parsing first, e.g. "3" to 3.
     */
    @c_2("mobile_verification_attemp")
    private String mobileVerificationAttemp;
    @c_2("email_verification_attemp")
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
