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

    /** Whether no request is being answered and none has been for ms milliseconds (the app has what it asked for). */
    public boolean quietFor(long ms) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastReply >= ms;
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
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
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            // The app sends JSON, also where the content type says form; a real form body is read too.
            if (body.startsWith("{")) {
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
            } else if (!body.isEmpty()) {
                readForm(body, params);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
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
