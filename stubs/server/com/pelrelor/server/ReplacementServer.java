// Stands in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1:8089
// (the addresses in src/main/res/values/config.xml) that answers the app's API paths under /api/
// and its web pages under /web/ from state kept in memory, seeded from stubs/server/data/seed.json.
// The answers are computed in Backend; this class starts the server, reads requests and writes replies.
package com.pelrelor.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class ReplacementServer {

    public static final int PORT = 8089;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;
    /** Read from the working directory (Maven and the Launcher run from the project root). */
    public static final String SEED = "stubs/server/data/seed.json";

    private static ReplacementServer instance;

    private final HttpServer http;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastReply;
    private volatile boolean down;
    private volatile long delay;
    private final Backend backend = new Backend();

    /** Starts the server once per JVM and returns it; later calls return the running one. */
    public static synchronized ReplacementServer start() {
        if (instance == null) {
            try {
                instance = new ReplacementServer();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("Replacement server cannot listen on " + BASE_URL + ": " + e, e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
        }
    }

    private ReplacementServer() throws IOException, InterruptedException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        // Started from a daemon thread, whose status the dispatcher thread inherits, so the
        // server does not keep the JVM alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /** Throws away all state (users signed up, codes sent, tokens) and reloads the seed. */
    public void reset() {
        Path seed = Paths.get(System.getProperty("pelrelor.seed", SEED));
        try {
            backend.load(JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the seed " + seed.toAbsolutePath(), e);
        }
    }

    /** The last one-time code sent to this mobile number (what the SMS would carry), or null. */
    public String lastCodeFor(String mobileNumber) {
        return backend.lastCodeFor(mobileNumber);
    }

    /** Whether the user with this e-mail has a verified mobile number (mobile_verification "Y"). */
    public boolean isMobileVerified(String email) {
        JsonObject user = backend.userByEmail(email);
        return user != null && "Y".equals(user.get("mobile_verification").getAsString());
    }

    /** The user with this e-mail as the app sees it (no password), or null when there is none. */
    public JsonObject user(String email) {
        return backend.userByEmail(email);
    }

    /** Marks the order paid, as a payment gateway would once it took the money (tests only: no gateway runs here). */
    public void markPaid(String orderId) {
        synchronized (backend) {
            backend.payments.markPaid(orderId);
        }
    }

    /** Lets the order's time to pay run out. */
    public void expireOrder(String orderId) {
        synchronized (backend) {
            backend.payments.expire(orderId);
        }
    }

    /** Saves a card for the user with this e-mail, as the bank's page would once the card was entered (tests only). */
    public void saveCard(String email, String brand, String number, String expiry) {
        synchronized (backend) {
            backend.payments.saveCard(backend.userByEmailInternal(email), brand, number, expiry);
        }
    }

    /** The order as the server keeps it (status, history...), or null. */
    public JsonObject order(String orderId) {
        synchronized (backend) {
            JsonObject order = Backend.find(backend.seed.getAsJsonArray("orders"), "OrderID", orderId);
            return order == null ? null : order.deepCopy();
        }
    }

    /** The saved cards of the user with this e-mail. */
    public com.google.gson.JsonArray cards(String email) {
        synchronized (backend) {
            com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
            backend.owned("cards", backend.userByEmailInternal(email)).forEach(c -> cards.add(c.deepCopy()));
            return cards;
        }
    }

    /** Changes a setting of the seed's "settings" (such as android_version) until the next reset. */
    public void setSetting(String key, String value) {
        synchronized (backend) {
            backend.seed.getAsJsonObject("settings").addProperty(key, value);
        }
    }

    /** Changes a definition of the seed's "definitions" (such as UserFamilyMemberLimit) until the next reset. */
    public void setDefinition(String key, String value) {
        synchronized (backend) {
            backend.seed.getAsJsonObject("definitions").addProperty(key, value);
        }
    }

    /** Adds a record (JSON, owner "_user_id") to a list of the seed until the next reset. */
    public void addRecord(String list, String json) {
        synchronized (backend) {
            backend.seed.getAsJsonArray(list).add(JsonParser.parseString(json));
        }
    }

    /** The password-reset link last e-mailed to the user with this e-mail, or null. */
    public String resetLink(String email) {
        synchronized (backend) {
            JsonObject user = backend.userByEmailInternal(email);
            return Backend.str(user, "_reset_token").isEmpty() ? null : AccountApi.resetLink(user);
        }
    }

    /** Whether the user with this e-mail would be signed in with this password. */
    public boolean signsIn(String email, String password) {
        synchronized (backend) {
            return Backend.str(backend.userByEmailInternal(email), "_password").equals(password);
        }
    }

    /** The push token the server keeps for the device of the user with this e-mail, after its type ("ANDROID t1"). */
    public String pushToken(String email) {
        synchronized (backend) {
            JsonObject user = backend.userByEmailInternal(email);
            return (Backend.str(user, "_device_type") + " " + Backend.str(user, "_device_token")).trim();
        }
    }

    /** The referrer the user with this e-mail confirmed, or the one the app's application-referrer header last named. */
    public String referrer(String email, boolean confirmed) {
        synchronized (backend) {
            return Backend.str(backend.userByEmailInternal(email), confirmed ? "_referrer" : "_referred_by");
        }
    }

    /** The family members of the user with this e-mail, as the server keeps them. */
    public com.google.gson.JsonArray familyMembers(String email) {
        synchronized (backend) {
            com.google.gson.JsonArray members = new com.google.gson.JsonArray();
            backend.owned("family_members", backend.userByEmailInternal(email)).forEach(m -> members.add(m.deepCopy()));
            return members;
        }
    }

    /** The messages sent through the contact form, oldest first. */
    public com.google.gson.JsonArray contactMessages() {
        synchronized (backend) {
            return backend.seed.getAsJsonArray("contact_messages").deepCopy();
        }
    }

    /** Takes the verification of the mobile number of the user with this e-mail back (mobile_verification "N"). */
    public void markMobileUnverified(String email) {
        synchronized (backend) {
            backend.userByEmailInternal(email).addProperty("mobile_verification", "N");
        }
    }

    /** Lets the account-deletion code last sent to the user with this e-mail expire. */
    public void expireDeletionCode(String email) {
        synchronized (backend) {
            backend.userByEmailInternal(email).addProperty("_deletion_sent", 0L);
        }
    }

    /** The ids of the users who like the doctor (DoctorID) or the firm (MedfirmID) with this id. */
    public java.util.List<String> likedBy(String doctorOrFirm, String id) {
        boolean doctor = doctorOrFirm.equals("doctor");
        synchronized (backend) {
            JsonObject record = Backend.find(backend.seed.getAsJsonArray(doctor ? "doctors" : "medical_firms"), doctor ? "DoctorID" : "MedfirmID", id);
            java.util.List<String> users = new java.util.ArrayList<>();
            record.getAsJsonArray("_likes").forEach(u -> users.add(u.getAsString()));
            return users;
        }
    }

    /** The user's appointment with this id as the appointment list gives it: what a status push carries (appointmentDetail). */
    public String listedAppointment(String email, String id) {
        synchronized (backend) {
            return backend.owned("appointments", backend.userByEmailInternal(email)).stream()
                    .filter(a -> Backend.str(a, "appointmentId").equals(id)).map(a -> backend.bookings.row(a).toString()).findFirst().orElse(null);
        }
    }

    /** The appointments of the user with this e-mail, as the server keeps them (status, history, member, procedures, feedback). */
    public com.google.gson.JsonArray appointments(String email) {
        synchronized (backend) {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            backend.owned("appointments", backend.userByEmailInternal(email)).forEach(a -> list.add(a.deepCopy()));
            return list;
        }
    }

    /** The free slot times (HH:mm) of the doctor's place (its DoctorID) on the day (dd-MM-yyyy), as getavailableslots computes them. */
    public java.util.List<String> freeSlots(String doctorId, String day) {
        synchronized (backend) {
            return new java.util.ArrayList<>(backend.bookings.freeSlots(backend.bookings.place(doctorId),
                    java.time.LocalDate.parse(day, java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))).keySet());
        }
    }

    /** The clinic's part, which the app has no screen for: the appointment gets a new status, unread by its user. */
    public void changeAppointmentStatus(String appointmentId, String status) {
        synchronized (backend) {
            backend.bookings.setStatus(Backend.find(backend.seed.getAsJsonArray("appointments"), "appointmentId", appointmentId), status);
        }
    }

    /** The e-mail activation link last sent to the user with this e-mail, or null. */
    public String activationLink(String email) {
        synchronized (backend) {
            JsonObject user = backend.userByEmailInternal(email);
            return Backend.str(user, "_activation_token").isEmpty() ? null : BookingApi.activationLink(user);
        }
    }

    /** Whether no request is being answered and none has been for ms milliseconds (the app has what it asked for). */
    public boolean quietFor(long ms) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastReply >= ms;
    }

    /** For tests: while down, every call fails as without a network, its connection closed unanswered. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** For tests: while above 0, every reply waits that many milliseconds first, as on a slow network. */
    public void setDelay(long ms) {
        this.delay = ms;
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            if (down) {
                exchange.close();
                return;
            }
            if (delay > 0) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            answer(exchange);
        } finally {
            lastReply = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Backend.Reply reply;
        try {
            JsonObject params = new JsonObject();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                readForm(query, params);
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            // The app sends JSON, also where the content type says form; a real form body is read too.
            if (type != null && type.startsWith("multipart/form-data")) {
                readMultipart(raw, type.substring(type.indexOf("boundary=") + 9), params);
            } else if (body.startsWith("{")) {
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
            } else if (!body.isEmpty()) {
                readForm(body, params);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            String referrer = exchange.getRequestHeaders().getFirst("application-referrer");
            if (referrer != null) {
                params.addProperty("application-referrer", referrer);
            }
            reply = backend.handle(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, token);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Backend.Reply.json(500, Backend.fail("Server error: " + e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The parts of a multipart body: text parts as they are, a file part's bytes in Base64 under its name. */
    private static void readMultipart(byte[] raw, String boundary, JsonObject params) {
        // ISO-8859-1 keeps one char per byte, so a file part's bytes come back unchanged.
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? "" : part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            params.addProperty(name.group(1), headers.contains("filename=")
                    ? java.util.Base64.getEncoder().encodeToString(value) : new String(value, StandardCharsets.UTF_8));
        }
    }

    private static void readForm(String form, JsonObject params) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
