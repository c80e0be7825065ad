/*
 * Holds the JSON reply of a login call as Gson maps it. Each field's JSON key is fixed by
 * @SerializedName, so a Java name such as userToken can differ from its key, userLoginToken. The
 * outer object carries a status code, a message and a token, and it nests the account's profile in
 * DataBean under "data". Callers read values through the getters after parsing. The setters only
 * overwrite single fields and do no checks.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

  @SerializedName("data")
  private DataBean data;

  @SerializedName("message")
  private String   message;

  /**
   * Starts at 0 and stays 0 when the reply has no "success" key. Because the field is a primitive
   * int, Gson also skips a JSON null here rather than clearing it.
   */
  @SerializedName("success")
  private int      success = 0;

  /**
   * The JSON key is userLoginToken. There is no setter, so outside code can only read it, and Gson
   * fills it by reflection.
   */
  @SerializedName("userLoginToken")
  private String   userToken;

  public DataBean getData() {
    return this.data;
  }

  public String getMessage() {
    return this.message;
  }

  public int getSuccess() {
    return this.success;
  }

  public String getUserToken() {
    return this.userToken;
  }

  public void setData(final DataBean data) {
    this.data = data;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  public void setSuccess(final int success) {
    this.success = success;
  }

  /**
   * Profile of the account, parsed from the "data" object. Its String fields are null when their
   * key is absent, except mobileCode, which keeps its empty-string start value.
   */
  public static class DataBean {

    @SerializedName("email")
    private String  email;

    @SerializedName("email_verification")
    private String  emailVerification;

    @SerializedName("fb_id")
    private String  fbId;

    @SerializedName("first_name")
    private String  firstName;

    @SerializedName("gp_id")
    private String  gpId;

    /**
     * A primitive, so a missing "id" reads as 0 rather than null, and callers cannot tell an
     * absent id from an id of 0.
     */
    @SerializedName("id")
    private int     id;

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("isWalkthroughShow")
    private boolean isWalkthroughShow = false;

    @SerializedName("last_mobile_verification")
    private String  lastMobileVerification;

    @SerializedName("last_name")
    private String  lastName;

    @SerializedName("mobile_code")
    private String  mobileCode        = "";

    @SerializedName("mobile_number")
    private String  mobileNumber;

    @SerializedName("mobile_otp")
    private String  mobileOtp;

    @SerializedName("mobile_verification")
    private String  mobileVerification;

    /**
     * Primitive count, so it is 0 when the key is absent.
     */
    @SerializedName("mobile_verification_attemp")
    private int     mobileVerificationAttemp;

    @SerializedName("profile_pic")
    private String  profilePic;

    @SerializedName("status")
    private String  status;

    @SerializedName("username")
    private String  username;

    public String getEmail() {
      return this.email;
    }

    public String getEmailVerification() {
      return this.emailVerification;
    }

    public String getFbId() {
      return this.fbId;
    }

    public String getFirstName() {
      return this.firstName;
    }

    public String getGpId() {
      return this.gpId;
    }

    public int getId() {
      return this.id;
    }

    public boolean getIsWalkthroughShow() {
      return this.isWalkthroughShow;
    }

    public String getLastMobileVerification() {
      return this.lastMobileVerification;
    }

    public String getLastName() {
      return this.lastName;
    }

    public String getMobileCode() {
      return this.mobileCode;
    }

    public String getMobileNumber() {
      return this.mobileNumber;
    }

    public String getMobileOtp() {
      return this.mobileOtp;
    }

    public String getMobileVerification() {
      return this.mobileVerification;
    }

    public int getMobileVerificationAttemp() {
      return this.mobileVerificationAttemp;
    }

    public String getProfilePic() {
      return this.profilePic;
    }

    public String getStatus() {
      return this.status;
    }

    public String getUsername() {
      return this.username;
    }

    public void setEmail(final String email) {
      this.email = email;
    }

    public void setEmailVerification(final String emailVerification) {
      this.emailVerification = emailVerification;
    }

    public void setFbId(final String fbId) {
      this.fbId = fbId;
    }

    public void setFirstName(final String firstName) {
      this.firstName = firstName;
    }

    public void setGpId(final String gpId) {
      this.gpId = gpId;
    }

    public void setId(final int id) {
      this.id = id;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setIsWalkthroughShow(final Boolean isWalkthroughShow) {
      this.isWalkthroughShow = isWalkthroughShow;
    }

    public void setLastMobileVerification(final String lastMobileVerification) {
      this.lastMobileVerification = lastMobileVerification;
    }

    public void setLastName(final String lastName) {
      this.lastName = lastName;
    }

    /**
     * Accepts null, which replaces the empty string that getMobileCode otherwise returns.
     */
    public void setMobileCode(final String mobileCode) {
      this.mobileCode = mobileCode;
    }

    public void setMobileNumber(final String mobileNumber) {
      this.mobileNumber = mobileNumber;
    }

    public void setMobileOtp(final String mobileOtp) {
      this.mobileOtp = mobileOtp;
    }

    public void setMobileVerification(final String mobileVerification) {
      this.mobileVerification = mobileVerification;
    }

    public void setMobileVerificationAttemp(final int mobileVerificationAttemp) {
      this.mobileVerificationAttemp = mobileVerificationAttemp;
    }

    public void setProfilePic(final String profilePic) {
      this.profilePic = profilePic;
    }

    public void setStatus(final String status) {
      this.status = status;
    }

    public void setUsername(final String username) {
      this.username = username;
    }
  }
}
