/*
 * Models the profile response. Gson maps message and success, a DataBean with the account holder's
 * details, a members_data list of MemberData, and a separate top-level user_insurance list.
 * Defaults written on the fields survive any key the JSON omits, because Gson creates each bean
 * through its no-argument constructor. MemberData also travels between Android components as a
 * Parcelable, with writeToParcel and the Parcel constructor walking the same fifteen values in the
 * same order. Its equals and hashCode use a case-insensitive comparison of six identity fields, so
 * two records that differ only in letter case or in fields such as id count as the same member.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private String success;

    @SerializedName("data")
    private DataBean data;

    /**
     * The field name keeps the JSON key's underscore, so both the getter and the setter carry it
     * as well.
     */
    @SerializedName("members_data")
    private List<MemberData> members_data;

    /**
     * This insurance list sits at the top level of the response and is separate from
     * DataBean.insurance. The two lists come from different JSON keys and are never merged here.
     */
    @SerializedName("user_insurance")
    private List<InsuranceListResponse.Insurance> userInsuranceList;

    public List<InsuranceListResponse.Insurance> getUserInsuranceList() {
        return userInsuranceList;
    }

    public void setUserInsuranceList(List<InsuranceListResponse.Insurance> userInsuranceList) {
        this.userInsuranceList = userInsuranceList;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public List<MemberData> getMembers_data() {
        return members_data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMembers_data(List<MemberData> members_data) {
        this.members_data = members_data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Plain Gson bean for the signed-in user's own details. It has no explicit constructor, so
     * Gson uses the implicit one and the field initializers run.
     */
    public static class DataBean {


        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("email")
        private String email;
        @SerializedName("mobile_number")
        private String mobileNumber;
        @SerializedName("profile_pic")
        private String profilePic;
        @SerializedName("insurance")
        private List<InsuranceListResponse.Insurance> insurance;
        /**
         * If the JSON has no gender key, the value stays as the empty string instead of null.
         */
        @SerializedName("gender")
        private String gender = "";
        @SerializedName("dob")
        private String dob;
        @SerializedName("fb_id")
        private String fb_id;
        @SerializedName("is_email_verified")
        private String is_email_verified;
        /**
         * The flag is parsed as an int, not a boolean, so it holds 0 when the key is absent and
         * whatever number the server sends otherwise.
         */
        @SerializedName("is_social_media_login")
        private int is_social_media_login;
        @SerializedName("gp_id")
        private String gp_id;
        @SerializedName("qr_code")
        private String qr_code;
        @SerializedName("qr_code_text")
        private String qr_code_text;
        /**
         * Defaults to the empty string when the JSON has no mobile_code key, like gender above.
         */
        @SerializedName("mobile_code")
        private String mobileCode = "";

        public String getDob() {
            return dob;
        }

        public String getEmail() {
            return email;
        }

        public String getFb_id() {
            return fb_id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getGender() {
            return gender;
        }

        public String getGp_id() {
            return gp_id;
        }

        public List<InsuranceListResponse.Insurance> getInsurance() {
            return insurance;
        }

        public String getIs_email_verified() {
            return is_email_verified;
        }

        public int getIs_social_media_login() {
            return is_social_media_login;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getQr_code() {
            return qr_code;
        }

        public String getQr_code_text() {
            return qr_code_text;
        }

        public String getMobileCode() {
            return mobileCode;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFb_id(String fb_id) {
            this.fb_id = fb_id;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setGp_id(String gp_id) {
            this.gp_id = gp_id;
        }

        public void setInsurance(List<InsuranceListResponse.Insurance> insurance) {
            this.insurance = insurance;
        }

        public void setIs_email_verified(String is_email_verified) {
            this.is_email_verified = is_email_verified;
        }

        public void setIs_social_media_login(int is_social_media_login) {
            this.is_social_media_login = is_social_media_login;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public void setQr_code_text(String qr_code_text) {
            this.qr_code_text = qr_code_text;
        }

        public void setMobileCode(String mobileCode) {
            this.mobileCode = mobileCode;
        }
    }


    /**
     * A family member record. Gson fills it from members_data, and it is written to and read from
     * a Parcel so it can be passed between Android components.
     */
    public static class MemberData implements Parcelable {

        @SerializedName("id")
        private int id;
        @SerializedName("userId")
        private String user_id;
        /**
         * The String fields with "" initializers stay empty, not null, when their key is missing.
         * An explicit JSON null still replaces the default.
         */
        @SerializedName("name")
        private String name = "";
        @SerializedName("email")
        private String email;
        @SerializedName("phone_number")
        private String phone_number = "";
        @SerializedName("phone_number2")
        private String secondary_phone_number = "";
        @SerializedName("profile_pic")
        private String profilePic = "";
        @SerializedName("gender")
        private String gender = "";
        @SerializedName("dob")
        private String dob = "";
        /**
         * Both appointment flags start as false, so a missing key reads as "no appointments"
         * rather than null.
         */
        @SerializedName("has_upcoming_appointments")
        private Boolean hasUpcomingAppointments = false;
        @SerializedName("has_past_appointments")
        private Boolean hasPastAppointments = false;
        @SerializedName("relation")
        private Relation relation;

        /**
         * Starts as an empty list, so a response without an insurance key still gives callers a
         * list they can iterate.
         */
        @SerializedName("insurance")
        private List<InsuranceListResponse.Insurance> insuranceList = new ArrayList<>();

        /**
         * A client-side selection flag with no JSON annotation and no initializer. It stays null
         * until setSelected is called, but it is still written to and restored from the Parcel.
         */
        private Boolean isSelected;

        @SerializedName("mobile_code")
        private String mobileCode = "";

        public String getMobileCode() {
            return mobileCode;
        }

        public void setMobileCode(String mobileCode) {
            this.mobileCode = mobileCode;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public Boolean getSelected() {
            return isSelected;
        }

        public List<InsuranceListResponse.Insurance> getInsuranceList() {
            return insuranceList;
        }

        public void setInsuranceList(List<InsuranceListResponse.Insurance> insuranceList) {
            this.insuranceList = insuranceList;
        }

        public String getDob() {
            return dob;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public Boolean getHasPastAppointments() {
            return hasPastAppointments;
        }

        public Boolean getHasUpcomingAppointments() {
            return hasUpcomingAppointments;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public Relation getRelation() {
            return relation;
        }

        public String getSecondary_phone_number() {
            return secondary_phone_number;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHasPastAppointments(Boolean hasPastAppointments) {
            this.hasPastAppointments = hasPastAppointments;
        }

        public void setHasUpcomingAppointments(Boolean hasUpcomingAppointments) {
            this.hasUpcomingAppointments = hasUpcomingAppointments;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public void setRelation(Relation relation) {
            this.relation = relation;
        }

        public void setSecondary_phone_number(String secondary_phone_number) {
            this.secondary_phone_number = secondary_phone_number;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public MemberData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fifteen values, and the Parcel constructor below reads them back in exactly this
         * order. Inserting, removing or reordering a line here without the same change there
         * shifts every later value into the wrong field. Booleans go through writeValue so that
         * null is kept. The insurance list is written as a typed list, which requires Insurance to
         * be Parcelable.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.user_id);
            dest.writeString(this.name);
            dest.writeString(this.email);
            dest.writeString(this.phone_number);
            dest.writeString(this.secondary_phone_number);
            dest.writeString(this.profilePic);
            dest.writeString(this.gender);
            dest.writeString(this.dob);
            dest.writeValue(this.hasUpcomingAppointments);
            dest.writeValue(this.hasPastAppointments);
            dest.writeParcelable(this.relation, flags);
            dest.writeTypedList(this.insuranceList);
            dest.writeValue(this.isSelected);
            dest.writeString(this.mobileCode);
        }

        /**
         * Reads the values in the same order writeToParcel wrote them. The insurance list is
         * rebuilt with Insurance.CREATOR, and the relation with Relation's class loader.
         */
        protected MemberData(Parcel in) {
            this.id = in.readInt();
            this.user_id = in.readString();
            this.name = in.readString();
            this.email = in.readString();
            this.phone_number = in.readString();
            this.secondary_phone_number = in.readString();
            this.profilePic = in.readString();
            this.gender = in.readString();
            this.dob = in.readString();
            this.hasUpcomingAppointments = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.hasPastAppointments = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.relation = in.readParcelable(Relation.class.getClassLoader());
            this.insuranceList = in.createTypedArrayList(InsuranceListResponse.Insurance.CREATOR);
            this.isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.mobileCode = in.readString();
        }

        /**
         * Android uses this static CREATOR to rebuild MemberData objects and arrays from a Parcel.
         * It hands each Parcel to the protected constructor above.
         */
        public static final Creator<MemberData> CREATOR = new Creator<MemberData>() {
            @Override
            public MemberData createFromParcel(Parcel source) {
                return new MemberData(source);
            }

            @Override
            public MemberData[] newArray(int size) {
                return new MemberData[size];
            }
        };

        /**
         * Only six fields are compared: gender, name, relation name, secondary phone, phone and
         * dob. The id, user_id, email, picture, flags and insurance list are ignored.
         * checkEqualField returns true on a mismatch, so any mismatch returns false. For example,
         * members named "ABC" and "abc" with the other five fields equal are equal. A null name
         * against an empty name is not equal, while two null relations and two relations with null
         * names both compare as matching.
         */
        @Override
        public boolean equals(Object obj) {
            MemberData memberData = (MemberData) obj;

            if (checkEqualField(this.gender, memberData.getGender()))
                return false;
            if (checkEqualField(this.name, memberData.getName()))
                return false;
            if (checkEqualField(this.relation == null ? null : this.relation.getName(),
                    memberData.getRelation() == null ? null : memberData.getRelation().getName()))
                return false;
            if (checkEqualField(this.secondary_phone_number, memberData.getSecondary_phone_number()))
                return false;
            if (checkEqualField(this.phone_number, memberData.getPhone_number()))
                return false;
            if (checkEqualField(this.dob, memberData.getDob()))
                return false;
            return true;
        }

        /**
         * Combines the same six fields, in the same order as equals, with the usual multiplier of
         * 31. Each field is hashed case-insensitively, so members that equals treats as equal,
         * such as "ABC" and "abc", get the same hash.
         */
        @Override
        public int hashCode() {
            int result = fieldHash(this.gender);
            result = 31 * result + fieldHash(this.name);
            result = 31 * result + fieldHash(this.relation == null ? null : this.relation.getName());
            result = 31 * result + fieldHash(this.secondary_phone_number);
            result = 31 * result + fieldHash(this.phone_number);
            result = 31 * result + fieldHash(this.dob);
            return result;
        }

        /**
         * Hashes each character after upper- then lower-casing it, the same folding
         * equalsIgnoreCase applies, so letters it treats as equal contribute the same code. For
         * example, "Ab" and "aB" both give 31*97+98 = 3105. Both null and "" give 0, and int
         * overflow on long strings wraps around the same way for equal inputs.
         */
        private int fieldHash(String value) {
            int h = 0;
            if (value != null)
                for (int i = 0; i < value.length(); i++)
                    h = 31 * h + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
            return h;
        }

        /**
         * Despite its name, this returns true when the two values differ. Both null, both empty or
         * equal ignoring case count as a match and return false. Exactly one null counts as a
         * mismatch, so null and "" are treated as different.
         */
        private boolean checkEqualField(String value1, String value2) {
            if (value1 == null && value2 == null)
                return false;
            if (value1 == null || value2 == null)
                return true;
            if (value1.isEmpty() && value2.isEmpty())
                return false;
            if (value1.equalsIgnoreCase(value2))
                return false;
            else
                return true;
        }
    }
}
