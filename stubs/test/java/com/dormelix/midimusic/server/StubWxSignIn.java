package com.dormelix.midimusic.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for WeChat's sign-in service (its web API's sns/oauth2/access_token and sns/userinfo,
 * which can't be reached from here), used by the tests through the system property
 * midimusic.wxApiUrl. It keeps WeChat users in memory: a test asks for a one-time code for a user,
 * as the WeChat app hands one to WXEntryActivity; the code is exchanged once for an access token
 * and open id, and the token with its open id gives the user's info. An unknown or used code, or a
 * wrong token, gets WeChat's errcode and errmsg instead.
 */
public final class StubWxSignIn {

    /** A user's one-time code and the ids that WeChat gives for that user. */
    public static final class Grant {
        public final String code, openId, unionId, nickname, portrait;

        Grant(String code, String openId, String unionId, String nickname, String portrait) {
            this.code = code;
            this.openId = openId;
            this.unionId = unionId;
            this.nickname = nickname;
            this.portrait = portrait;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();  // code -> grant, until used
    private final Map<String, Grant> usedCodes = new ConcurrentHashMap<>();
    private final Map<String, Grant> tokens = new ConcurrentHashMap<>(); // access token -> grant
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    private StubWxSignIn() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the service on 127.0.0.1 and a free port. */
    public static StubWxSignIn start() {
        try {
            return new StubWxSignIn();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** A new WeChat user, and the one-time code that the WeChat app hands on for that user. */
    public Grant issueCode(String nickname, String portrait) {
        Grant g = new Grant(randomId(), "o" + randomId(), "u" + randomId(), nickname, portrait);
        codes.put(g.code, g);
        return g;
    }

    /** The path and query of each request received, oldest first. */
    public List<String> requests() { return requests; }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(path + "?" + ex.getRequestURI().getRawQuery());
            Map<String, String> query = StubAppServer.parse(ex.getRequestURI().getRawQuery());
            Map<String, Object> answer;
            if ("/sns/oauth2/access_token".equals(path)) {
                answer = token(query);
            } else if ("/sns/userinfo".equals(path)) {
                answer = userInfo(query);
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> token(Map<String, String> q) {
        String code = q.get("code");
        Grant g = code == null ? null : codes.remove(code);
        if (g == null) {
            return code != null && usedCodes.containsKey(code)
                    ? error(40163, "code been used") : error(40029, "invalid code");
        }
        usedCodes.put(code, g);
        String token = randomId() + randomId();
        tokens.put(token, g);
        return StubAppServer.json("access_token", token, "expires_in", 7200, "refresh_token", randomId(),
                "openid", g.openId, "scope", "snsapi_userinfo", "unionid", g.unionId);
    }

    private Map<String, Object> userInfo(Map<String, String> q) {
        String token = q.get("access_token");
        Grant g = token == null ? null : tokens.get(token);
        if (g == null) return error(40001, "invalid credential, access_token is invalid or not latest");
        if (!g.openId.equals(q.get("openid"))) return error(40003, "invalid openid");
        return StubAppServer.json("openid", g.openId, "nickname", g.nickname, "sex", 0, "province", "", "city", "",
                "country", "", "headimgurl", g.portrait, "privilege", new String[0], "unionid", g.unionId);
    }

    private static Map<String, Object> error(int code, String msg) {
        return StubAppServer.json("errcode", code, "errmsg", msg);
    }

    private String randomId() {
        byte[] b = new byte[8];
        random.nextBytes(b);
        return StubAppServer.hex(b).toLowerCase();
    }
}
