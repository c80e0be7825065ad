/*
 * Gson model for a profile reply made of success and message strings plus a DataBean of account
 * fields. The DataBean's "members_data" array becomes MemberData entries, each with a nested
 * Relation. All four classes implement java.io.Serializable, so a parsed reply can be passed whole
 * through Java serialization. Every field except year, month and date binds to an explicit key
 * through @SerializedName. Fields initialized to an empty string keep it only when their key is
 * absent; an explicit JSON null replaces it with null.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * None of these classes declares a serialVersionUID, so Java derives one from each class's shape.
 * Changing their fields or methods alters it, and bytes serialized before the change then fail to
 * deserialize.
 */
public class EditProfileResponse implements Serializable {

    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private DataBean data;
    /**
     * year, month and date have no annotation or accessors. Gson still fills them from keys of the
     * same names and writes them when serializing.
     */
    private String year;
    private String month;
    private String date;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declares no constructor, so Gson uses the implicit no-argument one and initializers such as
     * mobileCode's run before parsing.
     */
    public static class DataBean implements Serializable {

        /**
         * id is a primitive int, so a missing "id" key leaves 0. A JSON null is skipped rather
         * than assigned, because Gson never sets a primitive field from null.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("user_type")
        private String userType;
        @SerializedName("email")
        private String email;
        @SerializedName("username")
        private String username;
        @SerializedName("email_verification")
        private String emailVerification;
        @SerializedName("gender")
        private String gender;
        /**
         * The initializer makes getMobileCode return an empty string, not null, when "mobile_code"
         * is absent from the reply.
         */
        @SerializedName("mobile_code")
        private String mobileCode="";
        @SerializedName("mobile_number")
        private String mobileNumber;
        @SerializedName("activation_token")
        private String activationToken;
        @SerializedName("status")
        private String status;
        @SerializedName("dob")
        private String dob;
        @SerializedName("fb_id")
        private String fbId;
        @SerializedName("gp_id")
        private String gpId;
        @SerializedName("profile_pic")
        private String profilePic;
        @SerializedName("about_us")
        private String aboutUs;
        @SerializedName("pass_token")
        private String passToken;
        /**
         * "qr_code" and "qr_code_text" are separate keys. Their accessors sit between the two
         * field declarations, which has no effect on binding.
         */
        @SerializedName("qr_code")
        private String qr_code;

        public String getQr_code_text() {
            return qr_code_text;
        }

        public void setQr_code_text(String qr_code_text) {
            this.qr_code_text = qr_code_text;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        @SerializedName("qr_code_text")
        private String qr_code_text;


        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * Elements are built as MemberData. The list is null when "members_data" is absent.
         */
        @SerializedName("members_data")
        private List<MemberData> memberDataList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getEmailVerification() {
            return emailVerification;
        }

        public void setEmailVerification(String emailVerification) {
            this.emailVerification = emailVerification;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getMobileCode() {
            return mobileCode;
        }

        public void setMobileCode(String mobileCode) {
            this.mobileCode = mobileCode;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getActivationToken() {
            return activationToken;
        }

        public void setActivationToken(String activationToken) {
            this.activationToken = activationToken;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getFbId() {
            return fbId;
        }

        public void setFbId(String fbId) {
            this.fbId = fbId;
        }

        public String getGpId() {
            return gpId;
        }

        public void setGpId(String gpId) {
            this.gpId = gpId;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public String getAboutUs() {
            return aboutUs;
        }

        public void setAboutUs(String aboutUs) {
            this.aboutUs = aboutUs;
        }

        public String getPassToken() {
            return passToken;
        }

        public void setPassToken(String passToken) {
            this.passToken = passToken;
        }



        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public List<MemberData> getMemberDataList() {
            return memberDataList;
        }

        public void setMemberDataList(List<MemberData> memberDataList) {
            this.memberDataList = memberDataList;
        }
    }

    /**
     * Static nested so that Gson and Java serialization can create it without an
     * EditProfileResponse instance. Every String field except user_id starts as an empty string,
     * so those getters return non-null text when a key is missing.
     */
    public static class MemberData implements Serializable {
        @SerializedName("id")
        private int id;
        /**
         * The Java name is snake case but the JSON key is camel case "userId". The annotation, not
         * the field name, decides the binding.
         */
        @SerializedName("userId")
        private String user_id;
        @SerializedName("name")
        private String name="";
        @SerializedName("email")
        private String email="";
        @SerializedName("phone_number")
        private String phone_number="";
        /**
         * Read from "phone_number2" and exposed through getSecondary_phone_number.
         */
        @SerializedName("phone_number2")
        private String secondary_phone_number="";
        @SerializedName("profile_pic")
        private String profilePic="";
        @SerializedName("gender")
        private String gender="";
        @SerializedName("dob")
        private String dob="";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public Relation getRelation() {
            return relation;
        }

        public void setRelation(Relation relation) {
            this.relation = relation;
        }

        /**
         * This nested object has no initializer, so getRelation returns null when "relation" is
         * absent. Callers must check for null before reading its fields.
         */
        @SerializedName("relation")
        private Relation relation;

        public String getSecondary_phone_number() {
            return secondary_phone_number;
        }

        public void setSecondary_phone_number(String secondary_phone_number) {
            this.secondary_phone_number = secondary_phone_number;
        }
    }

    /**
     * Keys are capitalized ("Order", "RelationID", "AllowDuplicate", "Icon" and so on), while the
     * fields are lower camel case. Every value, including order and age restriction, is a string
     * that defaults to empty. Only name has a setter.
     */
    public static class Relation implements Serializable
    {
        @SerializedName("Order")
        private String order="";
        @SerializedName("AgeRestriction")
        private String ageRestriction="";
        @SerializedName("RelationID")
        private String relationID="";
        @SerializedName("AllowDuplicate")
        private String allowDuplicate="";
        @SerializedName("Gender")
        private String gender="";
        @SerializedName("Icon")
        private String icon="";
        @SerializedName("Name")
        private String name="";
        @SerializedName("NameAR")
        private String nameAR="";

        public String getOrder() {
            return order;
        }

        public String getRelationID() {
            return relationID;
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
        /**
         * The parameter is called username, but it sets this relation's name field.
         */
        public void setName(String username) {
            this.name = username;
        }

        public String getNameAR() {
            return nameAR;
        }
    }
}
