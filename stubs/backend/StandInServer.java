// A stand-in for the app's own backend server, which cannot be had here.
// It serves the same JSON API from memory, with a fixed catalogue (catalogue.json).
// No SMS and no payment gateway: one-time codes are printed, and markPaid() pays.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class StandInServer {

    static class User { String mobile, password, name, family, code, invitedBy; long credit; }

    static class Tx { String mobile, trackingCode, gateway, createdAt, payedAt; long amount, credit; boolean paid; }

    static class Affiliate { String inviter, invited, createdAt; long gift; }

    /** Ends a request with a non-2xx status and {"message": ...}. */
    @SuppressWarnings("serial")
    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private HttpServer http;

    private final Map<String, User> users = new HashMap<>();          // mobile -> user
    private final Map<String, String> pendingCodes = new HashMap<>(); // mobile -> unused code
    private final Map<String, String> lastCodes = new HashMap<>();    // mobile -> last code made
    private final Map<String, String> tokens = new HashMap<>();       // token -> mobile
    private final Set<String> trackingCodes = new HashSet<>();        // all orders' and transactions'
    // Lists below are kept newest first.
    private final List<Map.Entry<String, JsonObject>> orders = new ArrayList<>(); // (mobile, order)
    private final List<Tx> transactions = new ArrayList<>();
    private final List<Affiliate> affiliates = new ArrayList<>();

    private StandInServer(JsonObject data) { this.data = data; }

    public static StandInServer start(int port) throws IOException {
        String text = Files.readString(Path.of("stubs/backend/catalogue.json"), StandardCharsets.UTF_8);
        StandInServer s = new StandInServer(JsonParser.parseString(text).getAsJsonObject());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    /** The catalogue, live: changes are seen by the next request. */
    public JsonObject data() { return data; }

    public synchronized String lastCode(String mobile) { return lastCodes.get(mobile); }

    public synchronized void markPaid(String trackingCode) {
        for (Tx t : transactions) if (t.trackingCode.equals(trackingCode)) { t.paid = true; return; }
        throw new IllegalArgumentException("Unknown tracking code: " + trackingCode);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in backend at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            reply = route(ex);
        } catch (Fail f) {
            status = f.status;
            reply = obj("message", f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = obj("message", e.toString());
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private JsonElement route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        boolean get = method.equals("GET"), post = method.equals("POST");
        JsonObject b = post ? body(ex) : new JsonObject();

        if (get && path.equals("/api/setting")) return wrap(settings());
        if (post && path.equals("/api/send-otp")) return sendOtp(b);
        if (post && path.equals("/api/resend-otp")) { newCode(validMobile(b), str(b, "signature")); return wrap(obj()); }
        if (post && path.equals("/api/verify-otp")) return verifyOtp(b);
        if (post && path.equals("/api/login-by-password")) return loginByPassword(b);
        if (post && path.equals("/api/set-password")) return setPassword(me(ex), b);
        if (get && path.equals("/api/user/profile")) return profile(me(ex));
        if (post && path.equals("/api/user/profile/update")) return updateProfile(me(ex), b);
        if (get && path.equals("/api/services/zarinpal")) { me(ex); return data.get("services"); }
        if (post && path.startsWith("/api/order/store/")) return storeOrder(me(ex), path.substring(17), b);
        if (get && path.equals("/api/user/orders")) return userOrders(ex, me(ex));
        if (get && path.equals("/api/items")) { me(ex); return page(ex, data.getAsJsonArray("items").asList()); }
        if (post && path.equals("/api/transaction/store")) return storeTransaction(me(ex), b);
        if (post && path.equals("/api/transaction/verify")) return verifyTransaction(me(ex), b);
        if (get && path.equals("/api/user/transactions")) return userTransactions(ex, me(ex));
        if (get && path.equals("/api/user/affiliates")) return userAffiliates(ex, me(ex));
        throw new Fail(404, "Not found.");
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The signed-in user, from "Authorization: Bearer <token>". */
    private User me(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        String mobile = h != null && h.startsWith("Bearer ") ? tokens.get(h.substring(7).trim()) : null;
        if (mobile == null) throw new Fail(401, "Unauthenticated.");
        return users.get(mobile);
    }

    // ---- endpoints ----

    private JsonElement sendOtp(JsonObject b) {
        String mobile = validMobile(b), forOld = str(b, "send_otp_for_old_user");
        User u = users.get(mobile);
        if (u != null && u.password != null && !forOld.equalsIgnoreCase("true") && !forOld.equals("1"))
            return wrap(obj("is_old", true));
        newCode(mobile, str(b, "signature"));
        return wrap(obj("is_old", false));
    }

    private JsonElement verifyOtp(JsonObject b) {
        String mobile = str(b, "mobile"), code = str(b, "code");
        if (code.isEmpty() || !code.equals(pendingCodes.get(mobile))) throw new Fail(422, "The code is invalid.");
        pendingCodes.remove(mobile);
        User u = users.get(mobile);
        if (u == null) {
            u = new User();
            u.mobile = mobile;
            u.code = newReferralCode();
            users.put(mobile, u);
        }
        return wrap(obj("token", newToken(mobile), "is_old", u.password != null));
    }

    private JsonElement loginByPassword(JsonObject b) {
        User u = users.get(str(b, "mobile"));
        if (u == null || u.password == null || !u.password.equals(str(b, "password")))
            throw new Fail(422, "The password is incorrect.");
        return wrap(obj("token", newToken(u.mobile)));
    }

    private JsonElement setPassword(User u, JsonObject b) {
        u.password = checkedPassword(b);
        String invite = str(b, "invite_by_code").trim();
        if (invite.isEmpty() || u.invitedBy != null) return wrap(obj());
        for (User inviter : users.values()) {
            if (inviter == u || !inviter.code.equalsIgnoreCase(invite)) continue;
            Affiliate a = new Affiliate();
            a.inviter = inviter.mobile;
            a.invited = u.mobile;
            a.createdAt = now();
            a.gift = num(settings().get("gift_credit_amount"));
            affiliates.add(0, a);
            inviter.credit += a.gift;
            u.invitedBy = inviter.mobile;
            break;
        }
        return wrap(obj());
    }

    private JsonElement profile(User u) {
        return wrap(obj("name", u.name, "family", u.family, "code", u.code, "mobile", u.mobile, "credit_amount", u.credit));
    }

    private JsonElement updateProfile(User u, JsonObject b) {
        if (!str(b, "password").isEmpty()) {
            u.password = checkedPassword(b);
        } else {
            u.name = opt(b, "name");
            u.family = opt(b, "family");
        }
        return wrap(obj());
    }

    private JsonElement storeOrder(User u, String id, JsonObject b) {
        JsonObject s = null;
        for (JsonElement e : data.getAsJsonArray("services"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) s = e.getAsJsonObject();
        if (s == null) throw new Fail(404, "Service not found.");
        String link = str(b, "link").trim();
        if (link.isEmpty()) throw new Fail(422, "The link field is required.");
        long count, min = num(s.get("min")), max = num(s.get("max"));
        try {
            count = num(b.get("count"));
        } catch (RuntimeException e) {
            throw new Fail(422, "The count is invalid.");
        }
        if (count < min || count > max) throw new Fail(422, "The count must be between " + min + " and " + max + ".");
        long price = (long) (count * s.get("rate").getAsDouble()); // cut to whole toman, as the order form shows it
        if (price > u.credit) throw new Fail(402, "Not enough credit.");
        u.credit -= price;
        String code = newTrackingCode();
        orders.add(0, Map.entry(u.mobile, obj("amount", price, "brand", s.get("brand"), "category", s.get("category"),
                "comments", opt(b, "comments"), "count", "" + count, "created_at", now(), "link", link, "name", s.get("name"),
                "panel_status", "pending", "product_id", id, "remains", "" + count, "reverse_order", null,
                "service", s.get("service"), "status", "pending", "tracking_code", code)));
        return wrap(obj("tracking_code", code));
    }

    private JsonElement userOrders(HttpExchange ex, User u) {
        List<JsonElement> mine = new ArrayList<>();
        for (Map.Entry<String, JsonObject> o : orders) if (o.getKey().equals(u.mobile)) mine.add(o.getValue());
        return page(ex, mine);
    }

    private JsonElement storeTransaction(User u, JsonObject b) {
        JsonObject item = null;
        for (JsonElement e : data.getAsJsonArray("items"))
            if (e.getAsJsonObject().get("id").getAsString().equals(str(b, "item"))) item = e.getAsJsonObject();
        if (item == null) throw new Fail(404, "Item not found.");
        Tx t = new Tx();
        t.mobile = u.mobile;
        t.trackingCode = newTrackingCode();
        t.gateway = str(b, "gateway");
        t.createdAt = now();
        t.amount = num(item.get("amount_has_to_pay"));
        t.credit = num(item.get("amount"));
        transactions.add(0, t);
        return wrap(obj("tracking_code", t.trackingCode));
    }

    private JsonElement verifyTransaction(User u, JsonObject b) {
        Tx t = null;
        for (Tx x : transactions)
            if (x.trackingCode.equals(str(b, "tracking_code")) && x.mobile.equals(u.mobile)) t = x;
        if (t == null) throw new Fail(404, "Transaction not found.");
        if (t.paid && t.payedAt == null) { // credit it once
            u.credit += t.credit;
            t.payedAt = now();
        }
        return wrap(obj("status", t.paid ? "paid" : "unpaid", "credit_amount", u.credit));
    }

    private JsonElement userTransactions(HttpExchange ex, User u) {
        List<JsonElement> mine = new ArrayList<>();
        for (Tx t : transactions) {
            if (t.mobile.equals(u.mobile)) mine.add(obj("amount", t.amount, "created_at", t.createdAt,
                    "payed_at", t.payedAt, "status", t.paid ? "paid" : "unpaid", "tracking_code", t.trackingCode));
        }
        return page(ex, mine);
    }

    private JsonElement userAffiliates(HttpExchange ex, User u) {
        List<JsonElement> mine = new ArrayList<>();
        for (Affiliate a : affiliates) {
            if (!a.inviter.equals(u.mobile)) continue;
            User invited = users.get(a.invited); // names are read now, so later profile updates show
            mine.add(obj("created_at", a.createdAt, "gift_amount", a.gift, "mobile", invited.mobile,
                    "user_name", invited.name, "user_family", invited.family));
        }
        return page(ex, mine);
    }

    // ---- helpers ----

    private JsonObject settings() { return data.getAsJsonObject("settings"); }

    private static JsonObject wrap(JsonElement e) { return obj("data", e); }

    /** A JSON object from key, value, key, value...; null values become JSON null. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** A body field as a string; null when missing or null. */
    private static String opt(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A body field as a string; "" when missing or null. */
    private static String str(JsonObject b, String key) { return Objects.toString(opt(b, key), ""); }

    /** A whole number from a JSON number or a numeric string ("150", 150, "150.0"). */
    private static long num(JsonElement e) { return new BigDecimal(e.getAsString().trim()).longValueExact(); }

    private static String now() { return LocalDateTime.now().format(TIME); }

    private String checkedPassword(JsonObject b) {
        String p = str(b, "password");
        if (p.length() < 8) throw new Fail(422, "The password must be at least 8 characters.");
        if (!p.equals(str(b, "password_confirmation"))) throw new Fail(422, "The password confirmation does not match.");
        return p;
    }

    private static String validMobile(JsonObject b) {
        String mobile = str(b, "mobile");
        if (!mobile.matches("^09\\d{9}$")) throw new Fail(422, "The mobile format is invalid.");
        return mobile;
    }

    private void newCode(String mobile, String signature) {
        String code = String.format("%05d", random.nextInt(100000));
        pendingCodes.put(mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("OTP for " + mobile + ": " + code + "   (SMS: <#> Your code: " + code + " " + signature + ")");
    }

    private String newToken(String mobile) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, mobile);
        return token;
    }

    private String newReferralCode() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
            String code = sb.toString();
            if (users.values().stream().noneMatch(u -> u.code.equals(code))) return code;
        }
    }

    private String newTrackingCode() {
        while (true) {
            String code = String.valueOf(10_000_000 + random.nextInt(90_000_000));
            if (trackingCodes.add(code)) return code;
        }
    }

    /** A Laravel-style page of the list, for the query parameter "page" (default 1). */
    private JsonObject page(HttpExchange ex, List<JsonElement> all) {
        int p = 1, per = (int) num(data.get("per_page")), total = all.size();
        int last = Math.max(1, (total + per - 1) / per);
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (!pair.startsWith("page=")) continue;
            try { p = Math.max(1, Integer.parseInt(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8).trim())); }
            catch (NumberFormatException ignored) { }
        }
        int from = Math.min(total, (p - 1) * per), to = Math.min(total, from + per);
        boolean empty = from == to;
        String path = baseUrl() + ex.getRequestURI().getPath().substring(1);
        JsonObject links = obj("first", path + "?page=1", "last", path + "?page=" + last,
                "prev", p > 1 ? path + "?page=" + (p - 1) : null, "next", p < last ? path + "?page=" + (p + 1) : null);
        JsonObject meta = obj("current_page", p, "from", empty ? null : from + 1, "last_page", last, "path", path,
                "per_page", per, "to", empty ? null : to, "total", total);
        JsonArray items = new JsonArray();
        all.subList(from, to).forEach(items::add);
        return obj("data", items, "links", links, "meta", meta);
    }
}
