/*
 * Parses the "user" object into a FamilyUser and the "members" array into
 * ProfileResponse.MemberData entries. Both are exposed through getters only.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FamilyMember {

    @SerializedName("user") private
    FamilyUser user;

    public FamilyUser getUser() {
        return user;
    }

    public List<ProfileResponse.MemberData> getMembers() {
        return members;
    }

    @SerializedName("members")
    private
    List<ProfileResponse.MemberData> members;
}
