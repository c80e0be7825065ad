// The paths the app's links reach on the replacement backend: a new password from the reset link
// (the token that /forgotpassword put in the user's "_reset_token"), the e-mail activation link
// (the token in the user's "_activation_token"), and the application referrers of the seed's
// "referrers" (a link's "source": its actions, and the user's confirmation, kept in "_referrer").
// Requests that carry the app's "application-referrer" header are attributed to that referrer
// (the user's "_referred_by"). The push token of a user's device is kept in "_device_token" and
// "_device_type" (login, order/checkorder, logout).
package com.pelrelor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrelor.server.Backend.Call;

final class NotificationApi {
    private final Backend b;

    NotificationApi(Backend b) {
        this.b = b;
        b.route("reset_password", this::resetPassword);
        b.route("verifyemailtoken", this::verifyEmail);
        b.route("referrer", this::referrer);
        b.route("referrer/confirm", this::confirmReferrer);
    }

    /** pk is the user's id, token the one the reset e-mail carried; a token sets one password only. */
    private JsonElement resetPassword(Call c) {
        JsonObject user = Backend.find(b.users, "id", c.get("pk"));
        String token = Backend.str(user, "_reset_token");
        if (token.isEmpty() || !token.equals(c.get("token"))) {
            return Backend.fail("This link to reset your password is not valid any more. Please ask for a new one.");
        }
        if (c.get("new_password").length() < 6) {
            return Backend.fail("The new password must have at least 6 characters.");
        }
        user.addProperty("_password", c.get("new_password"));
        user.remove("_reset_token");
        return Backend.ok("Your password has been reset. Please log in with your new password.");
    }

    private JsonElement verifyEmail(Call c) {
        for (JsonElement e : b.users) {
            JsonObject user = e.getAsJsonObject();
            if (!c.get("token").isEmpty() && c.get("token").equals(Backend.str(user, "_activation_token"))) {
                user.addProperty("email_verification", "Y");
                user.remove("_activation_token");
                return Backend.ok("Thank you. Your e-mail address " + Backend.str(user, "email") + " has been verified.");
            }
        }
        return Backend.fail("This activation link is not valid any more.");
    }

    /** The actions of the referrer a link named; a prompt the user has confirmed is not offered again. */
    private JsonElement referrer(Call c) {
        JsonObject user = b.caller(c, "user_id");
        JsonObject referrer = Backend.find(b.seed.getAsJsonArray("referrers"), "source", c.get("referrer"));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", user != null && referrer != null);
        JsonArray actions = new JsonArray();
        if (user != null && referrer != null) {
            for (JsonElement action : referrer.getAsJsonArray("actions")) {
                if (!"prompt".equals(Backend.str(action.getAsJsonObject(), "action")) || !c.get("referrer").equals(Backend.str(user, "_referrer"))) {
                    actions.add(action.deepCopy());
                }
            }
        }
        reply.add("actions", actions);
        return reply;
    }

    private JsonElement confirmReferrer(Call c) {
        JsonObject user = b.caller(c, "user_id");
        if (user == null || Backend.find(b.seed.getAsJsonArray("referrers"), "source", c.get("referrer")) == null) {
            throw new Backend.Refusal(404, "This referrer is not known.");
        }
        user.addProperty("_referrer", c.get("referrer"));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "Thank you. Your referrer has been saved.");
        return reply;
    }

    /** Attributes a signed-in user's request to the referrer its application-referrer header names. */
    void attribute(String token, String referrer) {
        JsonObject user = Backend.find(b.users, "id", b.tokens.getOrDefault(token, ""));
        if (user != null && !referrer.isEmpty()) {
            user.addProperty("_referred_by", referrer);
        }
    }
}
