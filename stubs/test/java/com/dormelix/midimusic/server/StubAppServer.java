/*
 * Runs a loopback HTTP server whose handle method parses the path, the four app headers, the query
 * and the form, stores them as the last request, and answers 404 for other paths, 405 for
 * non-POST, 400 for bad percent-escapes and 500 for other runtime errors. register creates users
 * keyed both by authType:authId and by a generated token (u1, u2 and so on), which later calls
 * send back as authId. openmemshipwx needs an order from createorderwx and consumes its trade
 * number once; it and openmemship succeed only after setPaid(true). Membership days are added to
 * the later of now and the current end, under that user's lock.
 */
package com.dormelix.midimusic.server;

import com.dormelix.midimusic.util.SignUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own HTTP server, used by the tests and by the README's start command
 * (StartTest). It serves the two form-urlencoded POST endpoints of
 * RetrofitApi, audioed/muserinfo and audioed/minitconfig, dispatching on the form field "method"
 * exactly as NetworkApiImpl sends it, and keeps users, use counts and WeChat orders in memory.
 * Every request must carry query v, t and sign, where sign = SignUtils.sign(form fields + t + v,
 * "SIGN_KEY_PLACEHOLDER") as SignInterceptor computes it; otherwise it answers {code 401}.
 * Payments count as unpaid unless a test calls setPaid(true).
 */
public final class StubAppServer {
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final byte[] SERVER_SECRET = "stub-server-secret".getBytes(StandardCharsets.UTF_8);
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final String[] APP_HEADERS = {"User-Agent", "phoneModel", "platform", "versionName"};

    /** What the server saw in one request: path, the app's four headers, the query and the form. */
    public static final class Request {
        public final String path;
        public final Map<String, String> headers; // User-Agent, phoneModel, platform, versionName
        public final Map<String, String> query;   // v, t, sign
        public final Map<String, String> form;

        Request(String path, Map<String, String> headers, Map<String, String> query, Map<String, String> form) {
            this.path = path;
            this.headers = Collections.unmodifiableMap(headers);
            this.query = Collections.unmodifiableMap(query);
            this.form = Collections.unmodifiableMap(form);
        }

        @Override public String toString() {
            return path + " headers=" + headers + " query=" + query + " form=" + form;
        }
    }

    private static final class User {
        final String token;
        String name = "", portrait = "";
        int memType, useTimes;
        long memStart, memEnd;

        User(String token) { this.token = token; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger seq = new AtomicInteger();
    private final Map<String, User> usersByAuth = new ConcurrentHashMap<>();  // authType:authId -> user
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>(); // server authId -> user
    private final Map<String, String> orders = new ConcurrentHashMap<>();     // outTradeNo -> memPrice
    private final Set<String> usedOrders = ConcurrentHashMap.newKeySet();     // paid and consumed
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-app-server");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private volatile boolean paid;
    private volatile int maxLimitTime = 3;
    private volatile Request last;

    private StubAppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 and a free port. */
    public static StubAppServer start() {
        try {
            return new StubAppServer(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Test hook: whether openmemship / openmemshipwx find the payment made. False by default. */
    public void setPaid(boolean paid) { this.paid = paid; }

    /** The config's maxLimitTime (3 by default). */
    public void setMaxLimitTime(int n) { this.maxLimitTime = n; }

    /** The last request received (null before the first), whatever its outcome. */
    public Request lastRequest() { return last; }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h : APP_HEADERS) {
                String v = ex.getRequestHeaders().getFirst(h);
                if (v != null) headers.put(h, v);
            }
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
            Map<String, String> form = parse(readBody(ex.getRequestBody()));
            last = new Request(path, headers, query, form);
            boolean userPath = "/audioed/muserinfo".equals(path);
            if (!userPath && !"/audioed/minitconfig".equals(path)) {
                ex.sendResponseHeaders(404, -1);
            } else if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
            } else {
                send(ex, 200, gson.toJson(dispatch(userPath, query, form)));
            }
        } catch (IllegalArgumentException e) { // malformed percent-encoding
            send(ex, 400, gson.toJson(fail(400, String.valueOf(e.getMessage()))));
        } catch (RuntimeException e) {
            send(ex, 500, gson.toJson(fail(500, String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> dispatch(boolean userPath, Map<String, String> query, Map<String, String> form) {
        HashMap<String, String> signed = new HashMap<>(); // as SignInterceptor: t and v, then the form
        signed.put("t", query.get("t"));
        signed.put("v", query.get("v"));
        signed.putAll(form);
        String sign = query.get("sign");
        if (sign == null || !sign.equals(SignUtils.sign(signed, SIGN_KEY))) return fail(401, "签名错误");
        String method = form.containsKey("method") ? form.get("method") : "";
        if (userPath) {
            switch (method) {
                case "com.audioed.app.userregister": return register(form);
                case "com.audioed.app.updateUseTimes": return updateUseTimes(form);
                case "com.audioed.app.createorderwx": return createWxOrder(form);
                case "com.audioed.app.openmemship": return openMembership(form, false);
                case "com.audioed.app.openmemshipwx": return openMembership(form, true);
                default: return fail(1, "未知方法");
            }
        }
        switch (method) {
            case "": return config();
            case "com.audioed.app.memberships": return memberships();
            case "com.audioed.app.alipaysign": return alipaySign(form);
            default: return fail(1, "未知方法");
        }
    }

    private Map<String, Object> register(Map<String, String> f) {
        String authId = f.get("authId");
        if (isEmpty(authId)) return fail(3, "参数错误");
        User u = usersByAuth.computeIfAbsent(f.get("authType") + ":" + authId, k -> {
            User n = new User("u" + seq.incrementAndGet());
            n.name = "用户" + n.token; // the real server takes the account's nickname
            usersByToken.put(n.token, n);
            return n;
        });
        synchronized (u) {
            if (!isEmpty(f.get("uName"))) u.name = f.get("uName");
            if (!isEmpty(f.get("uPortraitUrl"))) u.portrait = f.get("uPortraitUrl");
            return ok("登录成功", userData(u));
        }
    }

    private Map<String, Object> updateUseTimes(Map<String, String> f) {
        User u = user(f);
        if (u == null) return fail(2, "用户不存在");
        synchronized (u) {
            u.useTimes++;
            return ok("成功", userData(u));
        }
    }

    private Map<String, Object> openMembership(Map<String, String> f, boolean wx) {
        User u = user(f);
        if (u == null) return fail(2, "用户不存在");
        int memType = toInt(f.get("memType")), days = toInt(f.get("memTimeValue"));
        String tradeNo = f.get("outTradeNo");
        if (memType < 0 || days < 0) return fail(3, "订单参数错误");
        if (wx && (tradeNo == null || !orders.containsKey(tradeNo) || usedOrders.contains(tradeNo))) {
            return fail(3, "订单参数错误");
        }
        if (!paid) return fail(4, "未支付");
        if (wx && !usedOrders.add(tradeNo)) return fail(3, "订单参数错误");
        synchronized (u) {
            long now = System.currentTimeMillis();
            if (u.memEnd <= now) u.memStart = now;
            u.memEnd = Math.max(now, u.memEnd) + days * DAY_MS;
            u.memType = memType;
            return ok("开通成功", userData(u));
        }
    }

    private Map<String, Object> config() {
        return ok("成功", json("curServerTime", System.currentTimeMillis(), "maxLimitTime", maxLimitTime,
                "maxVocalTime", 0, "showLogin", true, "gplayMaxLimitTime", 3));
    }

    private Map<String, Object> memberships() {
        return ok("成功", json("curServerTime", System.currentTimeMillis(), "defaultVip", 1,
                "openIntro", "<b>开通会员</b>畅享全部曲目", "showOrdinary", true,
                "membershipOrdinary", plan(100, "6.00", "1个月", 30, 5),
                "membershipList", Arrays.asList(plan(0, "18.00", "3个月", 90, 2),
                        plan(1, "30.00", "6个月", 180, 3), plan(2, "98.00", "永久", 3650, 4))));
    }

    /** Signs the order string for real; the app appends "&" + data.sign to it. */
    private Map<String, Object> alipaySign(Map<String, String> f) {
        String content = f.get("authInfo");
        if (isEmpty(content)) return fail(3, "订单参数错误");
        return ok("成功", json("sign", "sign=" + encode(Base64.getEncoder().encodeToString(hmac(content)))));
    }

    private Map<String, Object> createWxOrder(Map<String, String> f) {
        String tradeNo = f.get("outTradeNo");
        if (isEmpty(tradeNo) || usedOrders.contains(tradeNo)) return fail(3, "订单参数错误");
        orders.put(tradeNo, f.containsKey("memPrice") ? f.get("memPrice") : "");
        Map<String, Object> d = json("appid", "wx-stub-app", "partnerid", "stub-partner",
                "prepayid", "wx" + seq.incrementAndGet() + randomHex(8), "wxpackage", "Sign=WXPay",
                "noncestr", randomHex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("sign", hex(hmac("appid=" + d.get("appid") + "&noncestr=" + d.get("noncestr")
                + "&package=" + d.get("wxpackage") + "&partnerid=" + d.get("partnerid")
                + "&prepayid=" + d.get("prepayid") + "&timestamp=" + d.get("timestamp"))));
        return ok("成功", d);
    }

    private User user(Map<String, String> f) {
        String token = f.get("authId");
        return token == null ? null : usersByToken.get(token);
    }

    /** LoginResponse.UserInfo fields; the caller holds u's lock. */
    private static Map<String, Object> userData(User u) {
        return json("authId", u.token, "uName", u.name, "uPortraitUrl", u.portrait, "memType", u.memType,
                "memStartDate", u.memStart, "memEndDate", u.memEnd, "curServerTime", System.currentTimeMillis(),
                "useTimes", u.useTimes, "showAd", false);
    }

    private static Map<String, Object> plan(int id, String price, String time, int days, int type) {
        return json("memId", id, "memPrice", price, "memTime", time, "memTimeValue", days, "memType", type);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return json("code", 0, "msg", msg, "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return json("code", code, "msg", msg);
    }

    /** An ordered JSON object from alternating keys and values. */
    static Map<String, Object> json(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Decodes "a=1&b=2" (query or x-www-form-urlencoded UTF-8); a repeated name keeps its last value. */
    static Map<String, String> parse(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String decode(String s) { // IllegalArgumentException on a bad %-escape
        try { return URLDecoder.decode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new AssertionError(e); }
    }

    private static String encode(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new AssertionError(e); }
    }

    private static byte[] hmac(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SERVER_SECRET, "HmacSHA256"));
            return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
        return sb.toString().toUpperCase();
    }

    private static int toInt(String s) { // -1 when missing or not a number
        try { return s == null ? -1 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
}
