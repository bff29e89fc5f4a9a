// Stand-in for the app's beta backend: HTTPS on 127.0.0.1 with installation bootstrap, tokens, the route catalog and m-sessions; state in memory.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendStub {
    private static final char[] STORE_PASSWORD = "stubpass".toCharArray();
    private static final Pattern HEX64 = Pattern.compile("[0-9a-f]{64}");
    private static final Duration M_SESSION_LIFETIME = Duration.ofHours(1);
    private static final long SIGNED_AT_TOLERANCE_SECONDS = 600;
    private static final int MAX_BODY = 64 * 1024;

    static {
        // The app's client keeps idle connections for 2 minutes with retries off; the JDK server closes them after 30 s
        // by default, so a call after a pause failed on a closed connection. Read once, before the first server is made.
        System.setProperty("sun.net.httpserver.idleInterval", "300");
    }

    /** An error answer: HTTP status, error code, Retry-After seconds (0 for none) and the retryable flag. */
    static final class Fail extends RuntimeException {
        final int status, retryAfterSeconds;
        final String code;
        final boolean retryable;

        Fail(int status, String code, int retryAfterSeconds, boolean retryable) {
            super(status + " " + code, null, false, false);
            this.status = status;
            this.code = code;
            this.retryAfterSeconds = retryAfterSeconds;
            this.retryable = retryable;
        }

        Fail(int status, String code) {
            this(status, code, 0, false);
        }
    }

    /** One request: the path's regex groups, the caller's token (null on open endpoints) and the raw body. */
    record Call(Matcher path, Token token, byte[] body) {
        JSONObject json(String errorCode) {
            try {
                return new JSONObject(new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new Fail(400, errorCode);
            }
        }
    }

    interface Handler {
        JSONObject handle(Call call) throws Exception;
    }

    /** A method and a whole-path pattern; endpoints under /v1/beta/ need a token unless open. */
    record Endpoint(String method, Pattern path, boolean open, Handler handler) {}

    /** One installation per public key: its id, its VLESS user id and the m-sessions it opened. */
    record Installation(String id, UUID vlessUser, Map<String, Instant> mSessions) {}

    record Token(String value, Installation installation, Instant expiresAt) {}

    /** One catalog route and the server behind it; serial counts reconfigurations. Profiles exist only for enabled routes. */
    record Route(String id, String name, String country, String entryCountry, boolean enabled, String address, int port,
                 String exitIp, JSONObject stream, int serial) {
        /** The connection revision is the hash of what a client connects with. */
        String connectionRevision() {
            return sha256(id + "\n" + address + ":" + port + "\n" + stream + "\n" + serial);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final HttpsServer server;
    private final ExecutorService executor;
    private final List<Endpoint> endpoints = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final List<Map.Entry<String, Fail>> injected = new ArrayList<>();
    private final Map<String, Installation> installationsByKey = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Long> nonces = new HashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, JSONObject> usage = new HashMap<>();
    private boolean requireAttestation;
    private Duration tokenLifetime = Duration.ofHours(24);
    private long answerDelayMillis;

    private BackendStub(int port) throws Exception {
        JSONObject reality = new JSONObject().put("serverName", "www.example.com").put("fingerprint", "chrome")
                .put("publicKey", base64(randomBytes(32))).put("shortId", hex(randomBytes(8))).put("spiderX", "/");
        addRoute(new Route("nl-ams-1", "Netherlands", "NL", "NL", true, "203.0.113.10", 443, "203.0.113.10",
                new JSONObject().put("network", "raw").put("security", "reality").put("realitySettings", reality), 0));
        addRoute(new Route("de-fra-1", "Germany", "DE", "DE", true, "203.0.113.20", 8443, "203.0.113.21",
                new JSONObject().put("network", "ws").put("security", "tls").put("wsSettings", new JSONObject().put("path", "/media"))
                        .put("tlsSettings", tlsSettings("fra1.edge.example.net")), 0));
        addRoute(new Route("fi-hel-1", "Finland via Moscow", "FI", "RU", false, "203.0.113.30", 443, "203.0.113.30",
                new JSONObject().put("network", "grpc").put("security", "tls").put("grpcSettings", new JSONObject().put("serviceName", "media"))
                        .put("tlsSettings", tlsSettings("hel1.edge.example.net")), 0));

        endpoints.add(new Endpoint("POST", Pattern.compile("/v1/beta/bootstrap"), true, this::bootstrap));
        endpoints.add(new Endpoint("GET", Pattern.compile("/v1/beta/routes"), false, this::routesDocument));
        endpoints.add(new Endpoint("GET", Pattern.compile("/v1/beta/profiles"), false, this::profilesDocument));
        endpoints.add(new Endpoint("POST", Pattern.compile("/v1/beta/routes/([A-Za-z0-9_-]{1,64})/m-session"), false, this::mSession));
        endpoints.add(new Endpoint("POST", Pattern.compile("/v1/beta/usage"), false, this::usage));

        SSLContext tls = SSLContext.getInstance("TLS");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(loadKeyStore(), STORE_PASSWORD);
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.createContext("/downloads/", this::serveDownload);
    }

    public static BackendStub start(int port) {
        try {
            BackendStub stub = new BackendStub(port);
            stub.server.start();
            return stub;
        } catch (Exception e) {
            throw new IllegalStateException("backend stub did not start", e);
        }
    }

    public static void main(String[] args) {
        System.out.println("Backend stand-in on " + start(18443).baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // Test controls.

    public synchronized void failNext(String pathPrefix, int status, String code, int retryAfterSeconds, boolean retryable) {
        injected.add(Map.entry(pathPrefix, new Fail(status, code, retryAfterSeconds, retryable)));
    }

    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** How long the tokens issued from now on live (24 h unless a test sets it). */
    public synchronized void tokenLifetime(Duration lifetime) {
        tokenLifetime = lifetime;
    }

    /** Every answer from now on waits this long, as a slow backend would. */
    public synchronized void answerDelay(Duration delay) {
        answerDelayMillis = delay.toMillis();
    }

    public synchronized void requireAttestation(boolean required) {
        requireAttestation = required;
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Changes a route's connection revision, as a server reconfiguration would. */
    public synchronized void rotateRevision(String routeId) {
        Route r = routes.get(routeId);
        routes.put(routeId, new Route(r.id(), r.name(), r.country(), r.entryCountry(), r.enabled(), r.address(), r.port(),
                r.exitIp(), r.stream(), r.serial() + 1));
    }

    /** Moves a route's server to another address and port (tests: a listener on this machine). */
    public synchronized void moveRoute(String routeId, String address, int port) {
        Route r = routes.get(routeId);
        routes.put(routeId, new Route(r.id(), r.name(), r.country(), r.entryCountry(), r.enabled(), address, port,
                r.exitIp(), r.stream(), r.serial()));
    }

    /** The routes and profiles documents that the installation would be served now (for a test's catalog fixture). */
    public synchronized String[] catalogDocuments(String installationId) throws Exception {
        for (Installation installation : installationsByKey.values()) {
            if (installation.id.equals(installationId)) {
                return new String[] {routesDocument(installation).toString(), profilesDocument(installation).toString()};
            }
        }
        throw new IllegalArgumentException("unknown installation " + installationId);
    }

    // Transport and dispatch.

    private synchronized long answerDelay() {
        return answerDelayMillis;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        int retryAfter = 0;
        JSONObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            Thread.sleep(answerDelay());
            byte[] body = in.readNBytes(MAX_BODY + 1);
            answer = dispatch(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Authorization"), body);
        } catch (Fail fail) {
            status = fail.status;
            retryAfter = fail.retryAfterSeconds;
            answer = errorBody(fail.code, fail.retryable);
        } catch (Exception e) {
            status = 500;
            answer = errorBody("internal", true);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (retryAfter > 0) {
            exchange.getResponseHeaders().set("Retry-After", Integer.toString(retryAfter));
        }
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private synchronized JSONObject dispatch(String method, String path, String authorization, byte[] body) throws Exception {
        requests.add(method + " " + path);
        for (int i = 0; i < injected.size(); i++) {
            if (path.startsWith(injected.get(i).getKey())) {
                throw injected.remove(i).getValue();
            }
        }
        if (body.length > MAX_BODY) {
            throw new Fail(413, "body_too_large");
        }
        Endpoint endpoint = null;
        Matcher matcher = null;
        for (Endpoint candidate : endpoints) {
            matcher = candidate.path().matcher(path);
            if (candidate.method().equals(method) && matcher.matches()) {
                endpoint = candidate;
                break;
            }
        }
        Token token = null;
        if (path.startsWith("/v1/beta/") && (endpoint == null || !endpoint.open())) {
            token = authorize(authorization);
        }
        if (endpoint == null) {
            throw new Fail(404, "not_found");
        }
        return endpoint.handler().handle(new Call(matcher, token, body));
    }

    private Token authorize(String authorization) {
        Token token = authorization != null && authorization.startsWith("Bearer ")
                ? tokens.get(authorization.substring("Bearer ".length())) : null;
        if (token == null || !token.expiresAt().isAfter(Instant.now())) {
            throw new Fail(401, "unauthorized");
        }
        return token;
    }

    // Handlers.

    private JSONObject bootstrap(Call call) throws Exception {
        JSONObject body = call.json("invalid_bootstrap");
        Object version = body.opt("version");
        if (!(version instanceof Integer) || ((Integer) version != 1 && (Integer) version != 2)) {
            throw new Fail(400, "invalid_bootstrap");
        }
        boolean attested = (Integer) version == 2;
        if (!attested && requireAttestation) {
            throw new Fail(426, "client_update_required");
        }
        long now = Instant.now().getEpochSecond();
        String publicKey = body.optString("public_key");
        String nonce = body.optString("nonce");
        ECPublicKey key = null;
        boolean valid;
        try {
            // The signed text is DeviceAttestor's: a header line, the key, signed_at, the nonce and, in V2, the hash.
            Object signedAt = body.get("signed_at");
            String deviceHash = attested ? body.getString("device_hash") : null;
            String text = (attested ? "ACMELINK-BOOTSTRAP-V2\n" : "ACMELINK-BETA-BOOTSTRAP-V1\n")
                    + publicKey + "\n" + signedAt + "\n" + nonce + (attested ? "\n" + deviceHash : "");
            Set<String> expectedKeys = new HashSet<>(List.of("version", "public_key", "signed_at", "nonce", "signature"));
            if (attested) {
                expectedKeys.add("device_hash");
            }
            key = p256Key(unbase64(publicKey));
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(key);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            valid = keySet(body).equals(expectedKeys) && (signedAt instanceof Integer || signedAt instanceof Long)
                    && Math.abs(now - ((Number) signedAt).longValue()) <= SIGNED_AT_TOLERANCE_SECONDS
                    && (!attested || HEX64.matcher(deviceHash).matches()) && unbase64(nonce).length >= 16
                    && !nonces.containsKey(nonce) && signature.verify(unbase64(body.getString("signature")));
        } catch (Exception e) {
            valid = false;
        }
        if (!valid) {
            throw new Fail(400, "invalid_bootstrap");
        }
        nonces.values().removeIf(seenAt -> seenAt < now - SIGNED_AT_TOLERANCE_SECONDS);
        nonces.put(nonce, now);
        Installation installation = installationsByKey.computeIfAbsent(base64(key.getEncoded()),
                k -> new Installation("inst_" + base64(randomBytes(16)), UUID.randomUUID(), new LinkedHashMap<>()));
        Token token = new Token(base64(randomBytes(32)), installation,
                Instant.now().truncatedTo(ChronoUnit.SECONDS).plus(tokenLifetime));
        tokens.put(token.value(), token);
        return new JSONObject().put("version", 1).put("token_type", "Bearer").put("installation_id", installation.id)
                .put("access_token", token.value()).put("expires_at", token.expiresAt().toString());
    }

    // Commerce.

    private static final long TRIAL_BYTES = 5_000_000_000L;
    private static final String TERMS_VERSION = "2024-06";

    /** A commerce account: anonymous until signed in with Google; its balance, trial, gift codes and orders. */
    static final class CommerceAccount {
        final String id = UUID.randomUUID().toString();
        String email = "";
        boolean trialClaimed;
        long giftBytes, remainingBytes, usedBytes;
        final List<JSONObject> orders = new ArrayList<>();
        final List<JSONObject> events = new ArrayList<>();
    }

    /** A Google sign-in challenge of an installation (TV: a page URL; mobile: an ID-token nonce). */
    record Challenge(String id, Installation installation, String nonce, Instant expiresAt) {}

    private final Map<String, CommerceAccount> accounts = new HashMap<>();
    private final Map<String, String> accountOf = new LinkedHashMap<>();
    private final Map<String, Instant> deviceAddedAt = new HashMap<>();
    private final Set<String> trialDevices = new HashSet<>();
    private final Map<String, Long> giftCodes = new HashMap<>();
    private final Map<String, Challenge> challenges = new HashMap<>();
    private final Map<String, String> idTokens = new HashMap<>();

    {
        // Commerce: config (open), the installation's account, trial, gift codes, devices, deletion, Google sign-in.
        endpoints.add(new Endpoint("GET", Pattern.compile("/v1/beta/commerce/config"), true, call -> commerceConfig()));
        endpoints.add(new Endpoint("GET", Pattern.compile("/v1/beta/commerce/me"), false, this::me));
        endpoints.add(new Endpoint("POST", Pattern.compile("/v1/beta/commerce/trial/claim"), false, this::claimTrial));
        endpoints.add(new Endpoint("POST", Pattern.compile("/v1/beta/commerce/redeem"), false, this::redeem));
        endpoints.add(new Endpoint("GET", Pattern.compile("/v1/beta/commerce/devices"), false, this::devices));
        endpoints.add(new Endpoint("POST", Pattern.compile("/v1/beta/commerce/account/delete"), false, this::deleteAccount));
        endpoints.add(new Endpoint("POST", Pattern.compile("/v1/beta/commerce/google/challenge"), false, this::googleChallenge));
        endpoints.add(new Endpoint("POST", Pattern.compile("/v1/beta/commerce/google/complete"), false, this::googleComplete));
    }

    /** The Google account a TV sign-in page was completed with (the user signing in on the page at the challenge's URL). */
    public synchronized void completeTvSignIn(String url, String email) {
        Challenge challenge = challenges.get(url.substring(url.indexOf("challenge=") + "challenge=".length()));
        signIn(challenge.installation(), email);
    }

    /** An ID token Google would issue for this account (what the Google sign-in stand-in is then given to hand out). */
    public synchronized String issueIdToken(String email) {
        String token = base64(randomBytes(64));
        idTokens.put(token, email);
        return token;
    }

    /** A new one-time gift code worth these bytes. */
    public synchronized String addGiftCode(long bytes) {
        String code = UUID.randomUUID().toString();
        giftCodes.put(code, bytes);
        return code;
    }

    /** A new unpaid checkout order of the account signed in with this email; the order's id. */
    public synchronized String addOrder(String email, int gigabytes) throws Exception {
        String id = UUID.randomUUID().toString();
        accountByEmail(email).orders.add(new JSONObject().put("id", id).put("gb", gigabytes).put("amount_kopeks", gigabytes * 1000L)
                .put("refunded_kopeks", 0).put("status", "pending").put("creation_state", "ready")
                .put("checkout_url", "https://pay.platega.io/checkout/" + id).put("created_at", Instant.now().toString()));
        return id;
    }

    /** The payment of an order came through: it is paid and its gigabytes are added to the balance. */
    public synchronized void markPaid(String email, String orderId) throws Exception {
        CommerceAccount account = accountByEmail(email);
        for (JSONObject order : account.orders) {
            if (order.getString("id").equals(orderId) && order.getString("status").equals("pending")) {
                order.put("status", "paid");
                account.remainingBytes += order.getLong("gb") * 1_000_000_000L;
            }
        }
    }

    /** Another device signs in to the account signed in with this email; its installation id. */
    public synchronized String addDevice(String email) {
        String id = "inst_" + base64(randomBytes(16));
        accountOf.put(id, accountByEmail(email).id);
        deviceAddedAt.put(id, Instant.now());
        return id;
    }

    /** An installation (device) is removed from the account elsewhere (on the website): it gets a new anonymous account. */
    public synchronized void removeDevice(String installationId) {
        accountOf.remove(installationId);
    }

    private List<String> deviceIds(CommerceAccount account) {
        List<String> ids = new ArrayList<>();
        accountOf.forEach((installation, accountId) -> {
            if (accountId.equals(account.id)) {
                ids.add(installation);
            }
        });
        return ids;
    }

    private JSONObject commerceConfig() throws Exception {
        return new JSONObject().put("enabled", true).put("minimum_gb", 10).put("maximum_gb", 100).put("kopeks_per_gb", 1000)
                .put("checkout_enabled", true).put("google_enabled", true).put("terms_version", TERMS_VERSION)
                .put("credentials_enabled", false).put("trial_bytes", TRIAL_BYTES);
    }

    /** The installation's account; an installation without one gets a new anonymous account. */
    private CommerceAccount account(Installation installation) {
        String id = accountOf.get(installation.id());
        if (id == null || !accounts.containsKey(id)) {
            CommerceAccount created = new CommerceAccount();
            accounts.put(created.id, created);
            accountOf.put(installation.id(), created.id);
            deviceAddedAt.put(installation.id(), Instant.now());
            return created;
        }
        return accounts.get(id);
    }

    private CommerceAccount accountByEmail(String email) {
        return accounts.values().stream().filter(a -> a.email.equals(email)).findFirst().orElseThrow();
    }

    private JSONObject me(Call call) throws Exception {
        CommerceAccount account = account(call.token().installation());
        boolean registered = !account.email.isEmpty();
        JSONObject body = new JSONObject().put("id", account.id).put("email", account.email).put("registered", registered)
                .put("login", account.email).put("google_linked", registered).put("display_name", account.email)
                .put("trial_claimed", account.trialClaimed).put("gift_bytes", account.giftBytes)
                .put("remaining_bytes", account.remainingBytes).put("used_bytes", account.usedBytes);
        return new JSONObject().put("account", body).put("orders", new JSONArray(account.orders)).put("traffic_events", new JSONArray(account.events));
    }

    /** The trial once per Google account and once per device; a device that gave it to another account gets device_used. */
    private JSONObject claimTrial(Call call) throws Exception {
        Installation installation = call.token().installation();
        CommerceAccount account = account(installation);
        if (account.email.isEmpty()) {
            throw new Fail(401, "sign_in_required");
        }
        if (!TERMS_VERSION.equals(call.json("invalid_request").optString("terms_version"))) {
            throw new Fail(409, "terms_outdated");
        }
        if (account.trialClaimed) {
            return new JSONObject().put("ok", true).put("gift_status", "google_used");
        }
        if (!trialDevices.add(installation.id())) {
            return new JSONObject().put("ok", true).put("gift_status", "device_used");
        }
        account.trialClaimed = true;
        account.giftBytes = TRIAL_BYTES;
        account.remainingBytes += TRIAL_BYTES;
        account.events.add(new JSONObject().put("id", hex(randomBytes(32))).put("kind", "trial").put("delta_bytes", TRIAL_BYTES)
                .put("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()));
        return new JSONObject().put("ok", true).put("gift_status", "granted");
    }

    private JSONObject redeem(Call call) throws Exception {
        CommerceAccount account = account(call.token().installation());
        Long bytes = giftCodes.remove(call.json("invalid_request").optString("code"));
        if (bytes == null) {
            return new JSONObject().put("redeemed", false);
        }
        account.remainingBytes += bytes;
        account.events.add(new JSONObject().put("id", hex(randomBytes(32))).put("kind", "adjustment").put("delta_bytes", bytes)
                .put("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()));
        return new JSONObject().put("redeemed", true);
    }

    private JSONObject devices(Call call) throws Exception {
        Installation installation = call.token().installation();
        CommerceAccount account = account(installation);
        JSONArray devices = new JSONArray();
        for (String device : deviceIds(account)) {
            devices.put(new JSONObject().put("id", device).put("name", "").put("current", device.equals(installation.id()))
                    .put("added_at", deviceAddedAt.get(device).toString()));
        }
        return new JSONObject().put("devices", devices).put("total", devices.length()).put("has_more", false);
    }

    /** Deletes the account: every device that was signed in to it is left with no account. */
    private JSONObject deleteAccount(Call call) throws Exception {
        CommerceAccount account = account(call.token().installation());
        if (account.email.isEmpty()) {
            throw new Fail(401, "sign_in_required");
        }
        if (!"DELETE".equals(call.json("invalid_request").optString("confirm"))) {
            throw new Fail(400, "invalid_request");
        }
        accounts.remove(account.id);
        accountOf.values().removeIf(account.id::equals);
        return new JSONObject().put("deleted", true);
    }

    private JSONObject googleChallenge(Call call) throws Exception {
        String device = call.json("invalid_request").optString("device");
        Challenge challenge = new Challenge(UUID.randomUUID().toString(), call.token().installation(), base64(randomBytes(32)),
                Instant.now().plusSeconds(600));
        challenges.put(challenge.id(), challenge);
        if (device.equals("tv")) {
            return new JSONObject().put("url", "https://account.example/sign-in.html?challenge=" + challenge.id()).put("expires_in", 600);
        }
        return new JSONObject().put("challenge_id", challenge.id()).put("nonce", challenge.nonce())
                .put("client_id", "stub-client.apps.googleusercontent.com").put("expires_in", 600);
    }

    private JSONObject googleComplete(Call call) throws Exception {
        JSONObject body = call.json("invalid_request");
        Challenge challenge = challenges.remove(body.optString("challenge_id"));
        String email = idTokens.get(body.optString("id_token"));
        if (challenge == null || challenge.installation() != call.token().installation() || email == null
                || challenge.expiresAt().isBefore(Instant.now())) {
            throw new Fail(401, "invalid_credentials");
        }
        signIn(challenge.installation(), email);
        return new JSONObject().put("ok", true);
    }

    /** The installation joins the Google account's commerce account, or its anonymous account becomes that account. */
    private void signIn(Installation installation, String email) {
        CommerceAccount existing = accounts.values().stream().filter(a -> a.email.equals(email)).findFirst().orElse(null);
        if (existing != null) {
            accountOf.put(installation.id(), existing.id);
            deviceAddedAt.put(installation.id(), Instant.now());
        } else {
            account(installation).email = email;
        }
    }

    private JSONObject routesDocument(Call call) throws Exception {
        return routesDocument(call.token().installation());
    }

    private JSONObject routesDocument(Installation installation) throws Exception {
        Instant generatedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        JSONArray entries = new JSONArray();
        for (Route route : routes.values()) {
            entries.put(routeEntry(route, route.enabled ? generatedAt.minusSeconds(3).toString() : null));
        }
        return document(installation, generatedAt, Duration.ofSeconds(30))
                .put("refresh_after_seconds", 20).put("routes", entries);
    }

    private JSONObject profilesDocument(Call call) throws Exception {
        return profilesDocument(call.token().installation());
    }

    private JSONObject profilesDocument(Installation installation) throws Exception {
        return document(installation, Instant.now().truncatedTo(ChronoUnit.SECONDS), Duration.ofMinutes(5))
                .put("access_state", "ready").put("profiles", profiles(installation));
    }

    /** The counters an installation's usage reports carried: the latest sequence's totals; an older report changes none. */
    private JSONObject usage(Call call) throws Exception {
        JSONObject body = call.json("invalid_request");
        if (!(body.opt("tx_bytes") instanceof Number) || !(body.opt("rx_bytes") instanceof Number) || !(body.opt("sequence") instanceof Number)) {
            throw new Fail(400, "invalid_request");
        }
        JSONObject totals = usage.get(call.token().installation().id);
        if (totals == null || body.getLong("sequence") > totals.getLong("sequence")) {
            totals = new JSONObject().put("tx_bytes", body.getLong("tx_bytes")).put("rx_bytes", body.getLong("rx_bytes"))
                    .put("sequence", body.getLong("sequence")).put("connected", body.optBoolean("connected"));
            usage.put(call.token().installation().id, totals);
        }
        return totals;
    }

    /** The totals the installation's usage reports have given (null before its first). */
    public synchronized JSONObject usage(String installationId) {
        return usage.get(installationId);
    }

    private JSONObject mSession(Call call) throws Exception {
        JSONObject body = call.json("invalid_request");
        if (!Integer.valueOf(1).equals(body.opt("version")) || !(body.opt("connection_revision") instanceof String)) {
            throw new Fail(400, "invalid_request");
        }
        Route route = routes.get(call.path().group(1));
        if (route == null) {
            throw new Fail(404, "route_not_found");
        }
        if (!route.enabled) {
            throw new Fail(403, "route_disabled");
        }
        if (!route.connectionRevision().equals(body.getString("connection_revision"))) {
            throw new Fail(409, "route_revision_changed");
        }
        Instant hourFromNow = Instant.now().truncatedTo(ChronoUnit.SECONDS).plus(M_SESSION_LIFETIME);
        Instant expiresAt = hourFromNow.isBefore(call.token().expiresAt()) ? hourFromNow : call.token().expiresAt();
        call.token().installation().mSessions.put(route.id, expiresAt);
        return new JSONObject().put("version", 1).put("route_id", route.id)
                .put("connection_revision", route.connectionRevision()).put("expires_at", expiresAt.toString());
    }

    // The update manifest and the APK download (open, outside the JSON dispatch: raw bytes, Range).

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private int releaseVersionCode = 1, releaseMinSdk = 26;
    private String releaseVersionName = "1.0";
    private byte[] apk = randomBytes(200_000);
    private int cutNextDownloadAt = -1;
    private boolean corruptNextDownload;

    /** Publishes a release in the manifest; its APK is a new file of random bytes (the manifest names its SHA-256). */
    public synchronized void publishRelease(int versionCode, String versionName, int minSdk) {
        releaseVersionCode = versionCode;
        releaseVersionName = versionName;
        releaseMinSdk = minSdk;
        apk = randomBytes(200_000);
    }

    /** The next APK answer stops after this many body bytes and drops the connection. */
    public synchronized void cutNextDownload(int bytes) {
        cutNextDownloadAt = bytes;
    }

    /** The next APK answer serves the file with its last byte changed. */
    public synchronized void corruptNextDownload() {
        corruptNextDownload = true;
    }

    private void serveDownload(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        int length;
        synchronized (this) {
            String path = exchange.getRequestURI().getPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            requests.add(exchange.getRequestMethod() + " " + path + (range == null ? "" : " " + range));
            if (path.equals("/downloads/android-tv.json")) {
                body = manifest().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else if (path.equals("/downloads/android-tv.apk")) {
                byte[] file = apk.clone();
                if (corruptNextDownload) {
                    file[file.length - 1] ^= 1;
                    corruptNextDownload = false;
                }
                Matcher matcher = RANGE.matcher(range == null ? "" : range);
                int from = matcher.matches() ? Math.min(Integer.parseInt(matcher.group(1)), file.length) : 0;
                if (from == file.length) {
                    status = 416;
                } else if (matcher.matches()) {
                    status = 206;
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                }
                body = Arrays.copyOfRange(file, from, file.length);
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            } else {
                status = 404;
                body = errorBody("not_found", false).toString().getBytes(StandardCharsets.UTF_8);
            }
            length = body.length;
            if (cutNextDownloadAt >= 0 && path.equals("/downloads/android-tv.apk")) {
                length = Math.min(cutNextDownloadAt, length);
                cutNextDownloadAt = -1;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try {
            exchange.getResponseBody().write(body, 0, length);
        } finally {
            // With fewer bytes than announced, closing drops the connection, as a broken download would.
            exchange.close();
        }
    }

    /** The published release: its version, lowest SDK level, the APK's size and SHA-256, and where it is downloaded. */
    private String manifest() {
        try {
            return new JSONObject().put("versionCode", releaseVersionCode).put("versionName", releaseVersionName)
                    .put("minSdk", releaseMinSdk).put("size", apk.length).put("sha256", hex(MessageDigest.getInstance("SHA-256").digest(apk)))
                    .put("url", baseUrl() + "/downloads/android-tv.apk").toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Catalog documents.

    /** The head both catalog documents share; the revision hashes the routes and this installation's profiles. */
    private JSONObject document(Installation installation, Instant generatedAt, Duration lifetime) throws Exception {
        JSONArray routeEntries = new JSONArray();
        for (Route route : routes.values()) {
            routeEntries.put(routeEntry(route, null));
        }
        String revision = sha256(installation.id + "\n" + routeEntries + "\n" + profiles(installation));
        return new JSONObject().put("version", 1).put("installation_id", installation.id).put("revision", revision)
                .put("generated_at", generatedAt.toString()).put("expires_at", generatedAt.plus(lifetime).toString());
    }

    private static JSONObject routeEntry(Route route, String observedAt) throws Exception {
        return new JSONObject().put("id", route.id).put("name", route.name).put("protocol", "M-Protocol")
                .put("country", route.country).put("entry_country", route.entryCountry)
                .put("via_russia", route.entryCountry.equals("RU") && !route.country.equals("RU"))
                .put("observed_at", observedAt == null ? JSONObject.NULL : observedAt)
                .put("connection_revision", route.connectionRevision()).put("enabled", route.enabled)
                .put("health", route.enabled ? "healthy" : "down").put("status_fresh", route.enabled)
                .put("active_peers", route.enabled ? 12 : 0).put("capacity", 200).put("free_slots", route.enabled ? 188 : 0)
                .put("smart_eligible", route.enabled).put("free_bridge_slots", JSONObject.NULL)
                .put("load_percent", route.enabled ? 6 : JSONObject.NULL);
    }

    private JSONArray profiles(Installation installation) throws Exception {
        JSONArray profiles = new JSONArray();
        for (Route route : routes.values()) {
            if (!route.enabled) {
                continue;
            }
            JSONObject user = new JSONObject().put("id", installation.vlessUser.toString()).put("encryption", "none");
            JSONObject server = new JSONObject().put("address", route.address).put("port", route.port)
                    .put("users", new JSONArray().put(user));
            JSONObject outbound = new JSONObject().put("tag", "proxy").put("protocol", "vless")
                    .put("settings", new JSONObject().put("vnext", new JSONArray().put(server)))
                    .put("streamSettings", new JSONObject(route.stream.toString()));
            profiles.put(new JSONObject().put("id", route.id).put("name", route.name).put("protocol", "M-Protocol")
                    .put("connection_revision", route.connectionRevision()).put("expected_exit_ip", route.exitIp)
                    .put("outbound", outbound));
        }
        return profiles;
    }

    // Helpers.

    /** TLS 1.3 settings that pin the edge server's certificate (here: a random stand-in hash). */
    private JSONObject tlsSettings(String serverName) throws Exception {
        return new JSONObject().put("serverName", serverName).put("minVersion", "1.3")
                .put("pinnedPeerCertSha256", hex(randomBytes(32)));
    }

    private void addRoute(Route route) {
        routes.put(route.id, route);
    }

    private static JSONObject errorBody(String code, boolean retryable) {
        try {
            return new JSONObject().put("error", code).put("retryable", retryable);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Set<String> keySet(JSONObject object) {
        Set<String> keys = new HashSet<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }

    /** An EC public key on P-256 from its X.509 SubjectPublicKeyInfo bytes. */
    private static ECPublicKey p256Key(byte[] encoded) throws Exception {
        ECPublicKey key = (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encoded));
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec("secp256r1"));
        ECParameterSpec p256 = parameters.getParameterSpec(ECParameterSpec.class);
        if (!key.getParams().getCurve().equals(p256.getCurve()) || !key.getParams().getOrder().equals(p256.getOrder())) {
            throw new IllegalArgumentException("not a P-256 key");
        }
        return key;
    }

    /** Base64url without padding; anything else (padding, other alphabets, stray bits) is refused. */
    private static byte[] unbase64(String text) {
        byte[] bytes = Base64.getUrlDecoder().decode(text);
        if (!base64(bytes).equals(text)) {
            throw new IllegalArgumentException("not canonical base64url");
        }
        return bytes;
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    private static String hex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }

    private static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyStore loadKeyStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        InputStream resource = BackendStub.class.getResourceAsStream("/backend-stub.p12");
        try (InputStream in = resource != null ? resource : new FileInputStream("stubs/resources/backend-stub.p12")) {
            store.load(in, STORE_PASSWORD);
        }
        return store;
    }
}
