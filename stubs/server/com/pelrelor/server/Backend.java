// Stands in for the app's backend: the state (loaded from seed.json) and the answers of the paths
// the app calls, computed from that state and the request. Keys starting with "_" are the
// server's own (password, device token, owner) and never leave it. Request and reply keys are the
// ones the app's callers and its Gson models use.
package com.pelrelor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

final class Backend {

    /** A reply: status, content type and the bytes of the body (JSON on one line). */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json));
        }
    }

    /** One request: its parameters (body and query) and the bearer token, if any. */
    static final class Call {
        final JsonObject params;
        final String token;

        Call(JsonObject params, String token) {
            this.params = params;
            this.token = token;
        }

        String get(String key) {
            return str(params, key);
        }
    }

    /** Thrown by a handler to answer with another HTTP status. */
    static final class Refusal extends RuntimeException {
        final Reply reply;

        Refusal(int status, String message) {
            super(message);
            reply = Reply.json(status, fail(message));
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE_SIZE = 10;
    static final Set<String> UNPAID = new LinkedHashSet<>(Arrays.asList("Created", "Sent_SMS", "Sent_linked", "Pending"));

    private final Map<String, Function<Call, JsonElement>> routes = new HashMap<>();
    private final Map<String, Function<JsonObject, String>> webPages = new HashMap<>();
    final PaymentApi payments;
    final DetailApi details;
    final BookingApi bookings;
    final NotificationApi links;
    /** A number between slashes in a path, such as the 12 of v2/orders/12/checkout. */
    private static final java.util.regex.Pattern ID_SEGMENT = java.util.regex.Pattern.compile("/(\\d+)(?=/|$)");
    private final List<Runnable> resets = new ArrayList<>();
    final SecureRandom random = new SecureRandom();

    JsonObject seed;
    JsonArray users;
    final Map<String, String> tokens = new HashMap<>();           // token -> user id
    private final Map<String, JsonObject> pendingCodes = new HashMap<>(); // user id -> code sent
    private final Map<String, List<Long>> codeSends = new HashMap<>();    // user id -> send times
    private final Map<String, String> lastCodes = new HashMap<>();        // mobile number -> code
    private final Map<String, String> downloads = new LinkedHashMap<>();  // device id -> app version
    final Map<String, byte[]> uploads = new HashMap<>();                  // web page name -> picture sent by the app

    Backend() {
        routes.put("login", this::login);
        routes.put("signup", this::signup);
        routes.put("getcoutries", this::countries);
        routes.put("getotpvalidation", c -> otpValidation());
        routes.put("sendotp", this::sendOtp);
        routes.put("verifyotp", this::verifyOtp);
        routes.put("numebrofdownloads", this::numberOfDownloads);
        routes.put("definition", this::definition);
        routes.put("ads", this::ads);
        routes.put("myappointments", this::appointments);
        routes.put("order/getbadgecount", this::badgeCount);
        routes.put("getlocations_speciality", this::specialitiesWithLocations);
        routes.put("getauthenticationdetails", c -> with(ok("Authentication details"), "basic_auth", setting("basic_auth")));
        // Each area of the app has its paths in a class of its own, which registers them here.
        new SearchApi(this);
        payments = new PaymentApi(this);
        new ProfileApi(this);
        new AccountApi(this);
        details = new DetailApi(this);
        bookings = new BookingApi(this);
        links = new NotificationApi(this);
    }

    /** Answers the API path (after /api/) with the handler. */
    void route(String path, Function<Call, JsonElement> handler) {
        routes.put(path, handler);
    }

    /** Answers the web page (after /web/) with the page's HTML, made from its query. */
    void webPage(String name, Function<JsonObject, String> page) {
        webPages.put(name, page);
    }

    /** Runs the action each time the seed is loaded again, to clear an area's own state. */
    void onReset(Runnable action) {
        resets.add(action);
    }

    synchronized void load(JsonObject seedJson) {
        seed = seedJson;
        users = seed.getAsJsonArray("users");
        tokens.clear();
        pendingCodes.clear();
        codeSends.clear();
        lastCodes.clear();
        downloads.clear();
        uploads.clear();
        resets.forEach(Runnable::run);
    }

    synchronized Reply handle(String method, String path, JsonObject params, String token) {
        if (path.startsWith("/web/")) {
            return webPage(path.substring(5), params);
        }
        String name = path.startsWith("/api/") ? path.substring(5).replaceAll("^/+", "") : null;
        Function<Call, JsonElement> route = name == null ? null : routes.get(name);
        java.util.regex.Matcher id = ID_SEGMENT.matcher(name == null ? "" : name);
        if (route == null && id.find()) {
            // A path with an id in it is answered by the route named with "{id}" there; the handler reads "path_id".
            params.addProperty("path_id", id.group(1));
            route = routes.get(id.replaceFirst("/{id}"));
        }
        if (route == null) {
            return Reply.json(404, fail("Unknown path " + path));
        }
        links.attribute(token, str(params, "application-referrer"));
        try {
            return Reply.json(200, route.apply(new Call(params, token)));
        } catch (Refusal r) {
            return r.reply;
        }
    }

    // ---- sign in, sign up ----

    private JsonElement login(Call c) {
        String login = c.get("email");
        JsonObject user = login.matches("\\d+") ? find(users, "mobile_number", login) : userByEmailInternal(login);
        if (user == null) {
            return fail("No account is registered with this e-mail or mobile number.");
        }
        if (!str(user, "_password").equals(c.get("password"))) {
            return fail("The password you entered is incorrect.");
        }
        user.addProperty("_device_token", c.get("device_token"));
        JsonObject reply = ok("You are signed in.");
        reply.addProperty("userLoginToken", issueToken(user));
        reply.add("data", pub(user));
        return reply;
    }

    private JsonElement signup(Call c) {
        for (String key : new String[]{"first_name", "last_name", "email", "mobile_number", "password"}) {
            if (c.get(key).isEmpty()) {
                return fail("Please fill in all the required fields.");
            }
        }
        if (userByEmailInternal(c.get("email")) != null) {
            return fail("This e-mail address is already registered.");
        }
        if (userByMobile(c.get("mobile_code"), c.get("mobile_number")) != null) {
            return fail("This mobile number is already registered.");
        }
        int id = 0;
        for (JsonElement u : users) {
            id = Math.max(id, u.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("username", c.get("email"));
        for (String key : new String[]{"first_name", "last_name", "email", "mobile_code", "mobile_number"}) {
            user.addProperty(key, c.get(key));
        }
        user.addProperty("mobile_verification", "N");
        user.addProperty("email_verification", "N");
        user.addProperty("isWalkthroughShow", true);
        user.addProperty("fb_id", "");
        user.addProperty("gp_id", "");
        user.addProperty("is_social_media_login", "0");
        user.addProperty("status", "1");
        user.addProperty("profile_pic", "");
        user.addProperty("_password", c.get("password"));
        user.addProperty("_device_token", c.get("device_token"));
        users.add(user);
        JsonObject reply = ok("Your account has been created. Please verify your mobile number.");
        reply.addProperty("userLoginToken", issueToken(user));
        reply.addProperty("isWalkthroughShow", true);
        reply.add("data", pub(user));
        return reply;
    }

    // ---- one-time code ----

    private JsonElement countries(Call c) {
        JsonObject user = caller(c, "user_id");
        if (user == null && !c.get("user_id").isEmpty() && !c.get("user_id").equals("0")) {
            return fail("User not found.");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("countries")) {
            if (!"1".equals(str(e.getAsJsonObject(), "IsHidden"))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt(o -> Integer.parseInt(str(o, "Order"))));
        JsonObject data = new JsonObject();
        JsonArray countries = new JsonArray();
        list.forEach(countries::add);
        data.add("countries", countries);
        String code = user == null ? "" : str(user, "mobile_code");
        JsonObject country = find(seed.getAsJsonArray("countries"), "PhoneCode", code);
        data.addProperty("mobile_number", user == null ? "" : str(user, "mobile_number"));
        data.addProperty("mobile_code", code);
        data.addProperty("iso", country == null ? "" : str(country, "ISO"));
        return with(ok(""), "data", data);
    }

    private JsonElement otpValidation() {
        JsonObject data = new JsonObject();
        data.addProperty("UserProfileOTPTimeout", setting("UserProfileOTPTimeout"));
        data.addProperty("UserProfileOTPRetrial", setting("UserProfileOTPRetrial"));
        return with(ok(""), "data", data);
    }

    private JsonElement sendOtp(Call c) {
        JsonObject user = caller(c, "user_id");
        if (user == null) {
            return fail("User not found.");
        }
        String code = c.get("mobile_code");
        String number = c.get("mobile_number");
        JsonObject country = find(seed.getAsJsonArray("countries"), "PhoneCode", code);
        if (country == null) {
            return fail("Mobile numbers of this country are not supported.");
        }
        if (!validNumber(country, number)) {
            return fail("Please enter a valid mobile number.");
        }
        JsonObject holder = userByMobile(code, number);
        if (holder != null && holder != user) {
            return fail("This mobile number is already registered with another account.");
        }
        String userId = str(user, "id");
        long now = System.currentTimeMillis();
        List<Long> sends = codeSends.computeIfAbsent(userId, k -> new ArrayList<>());
        sends.removeIf(t -> now - t > Long.parseLong(setting("otp_lock_seconds")) * 1000);
        // The first send and the resends the app allows; then the number is locked for a while.
        if (sends.size() > Integer.parseInt(setting("UserProfileOTPRetrial"))) {
            return fail("You have reached the maximum number of OTP requests. Please try again after 5 minutes.");
        }
        sends.add(now);
        String otp = String.valueOf(100000 + random.nextInt(900000));
        JsonObject pending = new JsonObject();
        pending.addProperty("code", otp);
        pending.addProperty("mobile_code", code);
        pending.addProperty("mobile_number", number);
        pendingCodes.put(userId, pending);
        lastCodes.put(number, otp);
        System.out.println("[SMS to +" + code + " " + number + "] Your PelreLor verification code is " + otp + ".");
        return ok("A one-time code has been sent to +" + code + " " + number + ".");
    }

    private JsonElement verifyOtp(Call c) {
        JsonObject user = caller(c, "user_id");
        if (user == null) {
            return fail("User not found.");
        }
        JsonObject pending = pendingCodes.get(str(user, "id"));
        if (pending == null) {
            return fail("No code has been sent to this number. Please request a new code.");
        }
        boolean sameNumber = str(pending, "mobile_number").equals(c.get("mobile_number"))
                && (c.get("mobile_code").isEmpty() || str(pending, "mobile_code").equals(c.get("mobile_code")));
        if (!sameNumber || !str(pending, "code").equals(c.get("mobile_otp"))) {
            return fail("The code you entered is invalid.");
        }
        pendingCodes.remove(str(user, "id"));
        user.addProperty("mobile_code", str(pending, "mobile_code"));
        user.addProperty("mobile_number", str(pending, "mobile_number"));
        user.addProperty("mobile_verification", "Y");
        user.addProperty("last_mobile_verification", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        JsonObject data = new JsonObject();
        data.add("user", pub(user));
        return with(ok("Your mobile number has been verified."), "data", data);
    }

    // ---- start-up calls ----

    private JsonElement numberOfDownloads(Call c) {
        downloads.put(c.get("device_id"), c.get("app_version"));
        JsonObject reply = ok("Download recorded.");
        reply.addProperty("downloads", downloads.size());
        return reply;
    }

    private JsonElement definition(Call c) {
        JsonElement value = seed.getAsJsonObject("definitions").get(c.get("Name"));
        if (value == null) {
            throw new Refusal(404, "No definition named " + c.get("Name") + ".");
        }
        return with(ok(""), "Value", value);
    }

    private JsonElement ads(Call c) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            boolean matches = true;
            for (String key : new String[]{"AdType", "AdSize", "AdLocation"}) {
                matches &= c.get(key).isEmpty() || c.get(key).equals(str(ad, key));
            }
            if (matches) {
                ads.add(pub(ad));
            }
        }
        return ads;
    }

    private JsonElement appointments(Call c) {
        JsonObject user = caller(c, "userId");
        if (user == null) {
            return fail("Please log in to see your appointments.");
        }
        if ("1".equals(c.get("isMobileRequireToValidate")) && !"Y".equals(str(user, "mobile_verification"))) {
            return unverified();
        }
        boolean upcoming = !"past".equals(c.get("type"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : owned("appointments", user)) {
            if ((str(a, "bookingDate").compareTo(now) >= 0) == upcoming) {
                list.add(a);
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing(a -> str(a, "bookingDate"));
        list.sort(upcoming ? byDate : byDate.reversed());
        if (list.isEmpty()) {
            return fail("No appointments found.");
        }
        int page = Math.max(1, c.get("page").isEmpty() ? 1 : Integer.parseInt(c.get("page")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            data.add(bookings.row(list.get(i)));
        }
        JsonObject reply = ok("");
        reply.addProperty("total_apt_count", list.size());
        reply.addProperty("total_pages", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.add("data", data);
        return reply;
    }

    private JsonElement badgeCount(Call c) {
        JsonObject user = caller(c, "UserID");
        if (user == null) {
            return fail("User not found.");
        }
        int appointments = 0;
        for (JsonObject a : owned("appointments", user)) {
            appointments += "0".equals(str(a, "isRead")) ? 1 : 0;
        }
        int orders = 0;
        for (JsonObject o : owned("orders", user)) {
            orders += UNPAID.contains(str(o, "StatusName")) && !"1".equals(str(o, "IsRead")) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("Appointments", String.valueOf(appointments));
        data.addProperty("Orders", String.valueOf(orders));
        data.addProperty("Total", appointments + orders);
        return with(ok(""), "data", data);
    }

    /** The specialities, each with the locations of the firms where its doctors work. */
    private JsonElement specialitiesWithLocations(Call c) {
        JsonObject user = caller(c, "userId");
        // Only a number whose verification lapsed is sent back to be verified; a user who never
        // verified it reaches the tabs only to contact us and is not sent away.
        if (user != null && !"Y".equals(str(user, "mobile_verification")) && !str(user, "last_mobile_verification").isEmpty()) {
            return unverified();
        }
        List<JsonObject> specialities = new ArrayList<>();
        seed.getAsJsonArray("specialities").forEach(e -> specialities.add(e.getAsJsonObject()));
        specialities.sort(Comparator.comparingInt(s -> Integer.parseInt(str(s, "OrderNo"))));
        JsonArray data = new JsonArray();
        for (JsonObject speciality : specialities) {
            Set<String> locationIds = new LinkedHashSet<>();
            for (JsonElement d : seed.getAsJsonArray("doctors")) {
                JsonObject doctor = d.getAsJsonObject();
                if (doctor.getAsJsonArray("SpecialityIDs").contains(speciality.get("SpecialityID"))) {
                    for (JsonElement at : doctor.getAsJsonArray("Locations")) {
                        locationIds.add(str(find(seed.getAsJsonArray("medical_firms"), "MedfirmID", str(at.getAsJsonObject(), "MedfirmID")), "LocationID"));
                    }
                }
            }
            JsonArray locations = new JsonArray();
            for (JsonElement l : seed.getAsJsonArray("locations")) {
                if (locationIds.contains(str(l.getAsJsonObject(), "id"))) {
                    locations.add(pub(l.getAsJsonObject()));
                }
            }
            JsonObject item = pub(speciality);
            item.add("locations", locations);
            data.add(item);
        }
        return with(ok(""), "data", data);
    }

    // ---- web pages ----

    private Reply webPage(String name, JsonObject query) {
        if (uploads.containsKey(name)) {
            return new Reply(200, "image/jpeg", uploads.get(name));
        }
        if (name.startsWith("img/")) {
            // A small solid picture whose colour follows the name (ads, icons).
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 120; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Reply(200, "image/png", png.toByteArray());
        }
        if (webPages.containsKey(name)) {
            return new Reply(200, "text/html; charset=utf-8", webPages.get(name).apply(query));
        }
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(name);
        if (page == null) {
            return new Reply(404, "text/html; charset=utf-8", html("Page not found", "There is no page " + name + "."));
        }
        String body = str(page, "body");
        for (Map.Entry<String, JsonElement> e : query.entrySet()) {
            body = body.replace("{" + e.getKey() + "}", e.getValue().getAsString());
        }
        return new Reply(200, "text/html; charset=utf-8", html(str(page, "title"), body.replaceAll("\\{\\w+}", "-")));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(body) + "</p></body></html>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- queries for tests ----

    synchronized String lastCodeFor(String mobileNumber) {
        return lastCodes.get(mobileNumber);
    }

    synchronized JsonObject userByEmail(String email) {
        JsonObject user = userByEmailInternal(email);
        return user == null ? null : pub(user);
    }

    // ---- helpers ----

    /** The user the request names under one of the keys, else the one its bearer token belongs to. */
    JsonObject caller(Call c, String key) {
        String id = c.get(key);
        if (id.isEmpty() || id.equals("0")) {
            id = tokens.getOrDefault(c.token, "");
        }
        return find(users, "id", id);
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "id"));
        return token;
    }

    JsonObject userByEmailInternal(String email) {
        for (JsonElement e : users) {
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject userByMobile(String code, String number) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "mobile_number").equals(number) && str(u, "mobile_code").equals(code)) {
                return u;
            }
        }
        return null;
    }

    /** Digits only, of the country's length (0 = any), starting with one of its prefixes. */
    static boolean validNumber(JsonObject country, String number) {
        int length = Integer.parseInt(str(country, "PhoneLength"));
        if (!number.matches("\\d+") || (length != 0 && number.length() != length)) {
            return false;
        }
        String prefixes = str(country, "MobileStartWith");
        if (prefixes.isEmpty()) {
            return true;
        }
        for (String prefix : prefixes.split(",")) {
            if (number.startsWith(prefix.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The records of a seed list that belong to the user (their "_user_id"). */
    List<JsonObject> owned(String list, JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "_user_id").equals(str(user, "id"))) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    String setting(String key) {
        return str(seed.getAsJsonObject("settings"), key);
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy without the server's own keys. */
    static JsonObject pub(JsonObject record) {
        JsonObject copy = new JsonObject();
        record.entrySet().forEach(e -> {
            if (!e.getKey().startsWith("_")) {
                copy.add(e.getKey(), e.getValue().deepCopy());
            }
        });
        return copy;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    static JsonObject with(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "0");
        o.addProperty("message", message);
        return o;
    }

    /** The refusal the app reads as "verify your number first" (it then signs the user out). */
    static JsonObject unverified() {
        return with(fail("Please verify your mobile number to continue."), "mobile_verification", "N");
    }
}
