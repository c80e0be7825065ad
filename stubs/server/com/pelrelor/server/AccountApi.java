// The account and settings paths of the replacement backend: forgotten and changed passwords,
// logging out, the walkthrough flag, the Android version the app must have (setting
// "android_version"), and the contact form (categories in "contact_categories", messages kept in
// "contact_messages"). The reset link a user would get by e-mail is printed on the console; its
// token is kept in the user's "_reset_token".
package com.pelrelor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrelor.server.Backend.Call;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

final class AccountApi {
    private final Backend b;

    AccountApi(Backend b) {
        this.b = b;
        b.route("forgotpassword", this::forgotPassword);
        b.route("changepassword", this::changePassword);
        b.route("logout", this::logout);
        b.route("setwalkthrough", this::setWalkthrough);
        b.route("forceupdate", c -> forceUpdate());
        b.route("categorylist", c -> Backend.with(Backend.ok(""), "data", b.seed.getAsJsonArray("contact_categories").deepCopy()));
        b.route("contactus", this::contactUs);
    }

    /** "email" is an e-mail address or a mobile number; the account's e-mail gets the reset link. */
    private JsonElement forgotPassword(Call c) {
        String login = c.get("email");
        JsonObject user = login.matches("\\d+") ? Backend.find(b.users, "mobile_number", login) : b.userByEmailInternal(login);
        if (user == null) {
            return Backend.fail("No account is registered with this e-mail or mobile number.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("_reset_token", token);
        System.out.println("[E-mail to " + Backend.str(user, "email") + "] To set a new PelreLor password, open " + resetLink(user));
        return Backend.ok("We have sent a link to reset your password to the e-mail address of your account.");
    }

    /** The link of the reset e-mail: the app's reset_password link with the account's pk and token. */
    static String resetLink(JsonObject user) {
        return ReplacementServer.BASE_URL + "/web/reset_password?pk=" + Backend.str(user, "id") + "&token=" + Backend.str(user, "_reset_token");
    }

    private JsonElement changePassword(Call c) {
        JsonObject user = b.caller(c, "user_id");
        if (user == null) {
            return Backend.fail("User not found.");
        }
        if (!Backend.str(user, "_password").equals(c.get("old_password"))) {
            return Backend.fail("Your old password is incorrect.");
        }
        if (c.get("new_password").length() < 6 || !c.get("new_password").equals(c.get("confirm_password"))) {
            return Backend.fail("The new password must have at least 6 characters and match its confirmation.");
        }
        user.addProperty("_password", c.get("new_password"));
        return Backend.ok("Your password has been changed. Please log in with your new password.");
    }

    /** Ends the session of the bearer token and forgets the user's push token, whether or not the request names it. */
    private JsonElement logout(Call c) {
        JsonObject user = b.caller(c, "userId");
        if (user != null) {
            user.addProperty("_device_token", "");
        }
        b.tokens.remove(c.token);
        return Backend.ok("You have been logged out.");
    }

    private JsonElement setWalkthrough(Call c) {
        JsonObject user = b.caller(c, "user_id");
        if (user == null) {
            return Backend.fail("User not found.");
        }
        user.addProperty("isWalkthroughShow", false);
        return Backend.ok("");
    }

    private JsonElement forceUpdate() {
        JsonObject data = new JsonObject();
        data.addProperty("android_version", b.setting("android_version"));
        data.addProperty("ios_version", b.setting("ios_version"));
        return Backend.with(Backend.ok(""), "data", data);
    }

    /** A guest (userId "0") gives an e-mail address; the message has at least 10 characters besides spaces. */
    private JsonElement contactUs(Call c) {
        JsonObject user = b.caller(c, "userId");
        String email = user == null || !c.get("email").isEmpty() ? c.get("email") : Backend.str(user, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Backend.fail("Please enter a valid e-mail address.");
        }
        JsonObject category = Backend.find(b.seed.getAsJsonArray("contact_categories"), "id", c.get("categoryId"));
        if (category == null) {
            return Backend.fail("Please choose the type of your inquiry.");
        }
        if (c.get("message").replace(" ", "").length() < 10) {
            return Backend.fail("Your message must have at least 10 characters.");
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", b.seed.getAsJsonArray("contact_messages").size() + 1);
        message.addProperty("_user_id", user == null ? "" : Backend.str(user, "id"));
        message.addProperty("email", email);
        message.addProperty("category", Backend.str(category, "category_name"));
        message.addProperty("message", c.get("message"));
        message.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        b.seed.getAsJsonArray("contact_messages").add(message);
        return Backend.ok("Thank you for contacting us. We will get back to you soon.");
    }
}
