// The profile paths of the replacement backend: the user's profile and family members (with their
// photos and insurances), the relations and the insurance list, and the deletion of the account.
// Family members live in the seed's "family_members" (owner "_user_id", relation "_relation_id"),
// the insurances chosen by a user or a member in their "_insurance_ids". A picture the app sends
// is kept in Backend.uploads and served as a web page; a deletion code sent is kept in the user's
// "_deletion_code" and "_deletion_sent".
package com.pelrelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelrelor.server.Backend.Call;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class ProfileApi {
    private final Backend b;

    ProfileApi(Backend b) {
        this.b = b;
        b.route("viewdetail", this::profile);
        b.route("editmemberprofile", this::editMember);
        b.route("addmemberprofile", this::addMember);
        b.route("removefamilymember", this::removeMember);
        b.route("getrelations", c -> Backend.with(Backend.ok(""), "data", relations()));
        b.route("getinsurancedata", c -> Backend.with(Backend.ok(""), "data", b.seed.getAsJsonArray("insurances").deepCopy()));
        b.route("account/delete-initiate", this::initiateDeletion);
        b.route("account/delete-confirm", this::confirmDeletion);
    }

    // ---- profile and family ----

    private JsonElement profile(Call c) {
        JsonObject user = b.caller(c, "userId");
        if (user == null) {
            user = b.caller(c, "id");
        }
        if (user == null) {
            return Backend.fail("User not found.");
        }
        if ("1".equals(c.get("isMobileRequireToValidate")) && !"Y".equals(Backend.str(user, "mobile_verification"))) {
            return Backend.unverified();
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"first_name", "last_name", "email", "mobile_number", "mobile_code", "profile_pic",
                "gender", "dob", "fb_id", "gp_id"}) {
            data.addProperty(key, Backend.str(user, key));
        }
        data.addProperty("is_email_verified", Backend.str(user, "email_verification"));
        data.addProperty("is_social_media_login", "1".equals(Backend.str(user, "is_social_media_login")) ? 1 : 0);
        data.add("insurance", insurances(user));
        JsonArray members = new JsonArray();
        for (JsonObject member : b.owned("family_members", user)) {
            JsonObject m = Backend.pub(member);
            m.addProperty("userId", Backend.str(user, "id"));
            m.add("relation", Backend.find(relations(), "RelationID", Backend.str(member, "_relation_id")));
            m.add("insurance", insurances(member));
            m.addProperty("has_upcoming_appointments", false);
            m.addProperty("has_past_appointments", false);
            members.add(m);
        }
        JsonObject reply = Backend.with(Backend.ok(""), "data", data);
        reply.add("members_data", members);
        reply.add("user_insurance", insurances(user));
        return reply;
    }

    /** Saves the user's own profile, or with memberId one of the user's family members. */
    private JsonElement editMember(Call c) {
        JsonObject user = b.caller(c, "userId");
        if (user == null) {
            return Backend.fail("User not found.");
        }
        if (!c.get("memberId").isEmpty()) {
            JsonObject member = ownMember(user, c.get("memberId"));
            if (member == null) {
                return Backend.fail("This family member was not found.");
            }
            String error = saveMember(user, member, c);
            return error == null ? Backend.ok("The family member has been updated.") : Backend.fail(error);
        }
        for (String key : new String[]{"first_name", "last_name", "email", "mobile_number"}) {
            if (c.get(key).isEmpty()) {
                return Backend.fail("Please fill in all the required fields.");
            }
        }
        JsonObject holder = b.userByEmailInternal(c.get("email"));
        if (holder != null && holder != user) {
            return Backend.fail("This e-mail address is already registered.");
        }
        // A new number is only taken once the one-time code sent to it has been verified.
        String code = c.get("mobile_code").isEmpty() ? Backend.str(user, "mobile_code") : c.get("mobile_code");
        if (!c.get("mobile_number").equals(Backend.str(user, "mobile_number")) || !code.equals(Backend.str(user, "mobile_code"))) {
            return Backend.fail("Please verify your new mobile number first.");
        }
        String error = insuranceError(c);
        if (error != null) {
            return Backend.fail(error);
        }
        for (String key : new String[]{"first_name", "last_name", "email", "gender", "dob"}) {
            user.addProperty(key, c.get(key));
        }
        savePhotoAndInsurances(user, c);
        return Backend.ok("Your profile has been updated.");
    }

    private JsonElement addMember(Call c) {
        JsonObject user = b.caller(c, "userId");
        if (user == null) {
            return Backend.fail("User not found.");
        }
        int limit = Integer.parseInt(b.seed.getAsJsonObject("definitions").get("UserFamilyMemberLimit").getAsString());
        if (b.owned("family_members", user).size() >= limit) {
            return Backend.fail("You can add up to " + limit + " family members.");
        }
        int id = 0;
        for (JsonElement e : b.seed.getAsJsonArray("family_members")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject member = new JsonObject();
        member.addProperty("id", id + 1);
        member.addProperty("_user_id", Backend.str(user, "id"));
        member.addProperty("profile_pic", "");
        String error = saveMember(user, member, c);
        if (error != null) {
            return Backend.fail(error);
        }
        b.seed.getAsJsonArray("family_members").add(member);
        return Backend.ok("The family member has been added.");
    }

    /** Checks and stores a member's fields; the error to answer with, or null. */
    private String saveMember(JsonObject user, JsonObject member, Call c) {
        JsonObject relation = Backend.find(relations(), "RelationID", c.get("relation_id"));
        if (c.get("name").isEmpty() || relation == null) {
            return "Please enter the member's name and relation.";
        }
        for (JsonObject other : b.owned("family_members", user)) {
            if (other == member) {
                continue;
            }
            if (Backend.str(other, "name").equalsIgnoreCase(c.get("name"))) {
                return "A family member with this name already exists.";
            }
            if ("0".equals(Backend.str(relation, "AllowDuplicate")) && Backend.str(other, "_relation_id").equals(c.get("relation_id"))) {
                return "You already have a family member with the relation " + Backend.str(relation, "Name") + ".";
            }
        }
        String error = insuranceError(c);
        if (error != null) {
            return error;
        }
        member.addProperty("name", c.get("name"));
        member.addProperty("_relation_id", c.get("relation_id"));
        member.addProperty("phone_number2", c.get("phone_number2"));
        member.addProperty("mobile_code", "");
        for (String key : new String[]{"email", "gender", "dob"}) {
            member.addProperty(key, c.get(key));
        }
        savePhotoAndInsurances(member, c);
        return null;
    }

    private JsonElement removeMember(Call c) {
        JsonObject user = b.caller(c, "userId");
        JsonObject member = user == null ? null : ownMember(user, c.get("memberId"));
        if (member == null) {
            return Backend.fail("This family member was not found.");
        }
        b.seed.getAsJsonArray("family_members").remove(member);
        return Backend.ok("The family member has been removed.");
    }

    private JsonObject ownMember(JsonObject user, String memberId) {
        for (JsonObject member : b.owned("family_members", user)) {
            if (Backend.str(member, "id").equals(memberId)) {
                return member;
            }
        }
        return null;
    }

    /** The ids in "insurance" must be insurances of the list, at most UserInsuranceLimit of them. */
    private String insuranceError(Call c) {
        List<String> ids = insuranceIds(c);
        int limit = Integer.parseInt(b.seed.getAsJsonObject("definitions").get("UserInsuranceLimit").getAsString());
        if (ids.size() > limit) {
            return "You can add up to " + limit + " insurances.";
        }
        for (String id : ids) {
            if (Backend.find(b.seed.getAsJsonArray("insurances"), "InsuranceID", id) == null) {
                return "Unknown insurance " + id + ".";
            }
        }
        return null;
    }

    private static List<String> insuranceIds(Call c) {
        List<String> ids = new ArrayList<>();
        for (String id : c.get("insurance").split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** A picture sent as "profile_pic" replaces the old one; remove_pic "1" without a picture removes it. */
    private void savePhotoAndInsurances(JsonObject record, Call c) {
        JsonArray ids = new JsonArray();
        insuranceIds(c).forEach(id -> ids.add(new JsonPrimitive(Integer.parseInt(id))));
        record.add("_insurance_ids", ids);
        if (!c.get("profile_pic").isEmpty()) {
            String name = "uploads/" + UUID.randomUUID() + ".jpg";
            b.uploads.put(name, Base64.getDecoder().decode(c.get("profile_pic")));
            record.addProperty("profile_pic", ReplacementServer.BASE_URL + "/web/" + name);
        } else if ("1".equals(c.get("remove_pic"))) {
            record.addProperty("profile_pic", "");
        }
    }

    private JsonArray insurances(JsonObject record) {
        JsonArray list = new JsonArray();
        JsonArray ids = record.getAsJsonArray("_insurance_ids");
        if (ids != null) {
            for (JsonElement id : ids) {
                list.add(Backend.find(b.seed.getAsJsonArray("insurances"), "InsuranceID", id.getAsString()).deepCopy());
            }
        }
        return list;
    }

    private JsonArray relations() {
        List<JsonObject> list = new ArrayList<>();
        b.seed.getAsJsonArray("relations").forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparingInt(r -> Integer.parseInt(Backend.str(r, "Order"))));
        JsonArray relations = new JsonArray();
        list.forEach(r -> relations.add(r.deepCopy()));
        return relations;
    }

    // ---- deleting the account ----

    /** Sends the deletion code to the account's mobile number and hands it to the app to confirm with. */
    private JsonElement initiateDeletion(Call c) {
        JsonObject user = b.caller(c, "user_id");
        if (user == null) {
            return deletionReply(false, "User not found.");
        }
        String code = String.valueOf(100000 + b.random.nextInt(900000));
        user.addProperty("_deletion_code", code);
        user.addProperty("_deletion_sent", System.currentTimeMillis());
        System.out.println("[SMS to +" + Backend.str(user, "mobile_code") + " " + Backend.str(user, "mobile_number")
                + "] Your PelreLor account deletion code is " + code + ". If you did not ask to delete your account, contact us.");
        JsonObject reply = deletionReply(true, "A deletion code has been sent to your mobile number.");
        reply.addProperty("authorization_code", code);
        return reply;
    }

    /** With the code sent and still valid: deletes the account, its family members and its sessions. */
    private JsonElement confirmDeletion(Call c) {
        JsonObject user = b.caller(c, "user_id");
        long lifetime = Long.parseLong(b.setting("account_deletion_code_minutes")) * 60_000;
        if (user == null || Backend.str(user, "_deletion_code").isEmpty() || !Backend.str(user, "_deletion_code").equals(c.get("authorization_code"))
                || System.currentTimeMillis() - user.get("_deletion_sent").getAsLong() > lifetime) {
            return deletionReply(false, "The deletion code is wrong or has expired. Please start again.");
        }
        String id = Backend.str(user, "id");
        b.users.remove(user);
        b.seed.getAsJsonArray("family_members").asList().removeIf(m -> Backend.str(m.getAsJsonObject(), "_user_id").equals(id));
        b.tokens.values().removeIf(id::equals);
        JsonObject reply = deletionReply(true, "Your account has been deleted.");
        reply.addProperty("confirmation_code", "DEL-" + id + "-" + c.get("authorization_code"));
        reply.addProperty("url", ReplacementServer.BASE_URL + "/web/accountdeleted");
        return reply;
    }

    /** The deletion replies carry success as a boolean. */
    private static JsonObject deletionReply(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }
}
