/*
 * Stand-in for WeChat Work's (企业微信) API server, which is a sign-in service that can't be had here.
 * Tests and the example start it in-process on a port with one corp id, one secret and its members
 * (userid to name). It answers gettoken, user/getuserinfo and user/get from its own state, and
 * /scan?userid= stands for a member scanning the login QR code: it issues a one-time code.
 */
package wxwork;

import cn.hutool.core.util.IdUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WxWorkServer {
    private final String corpId;
    private final String secret;
    private final Map<String, String> members;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** one-time code to userid */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final HttpServer server;

    public WxWorkServer(int port, String corpId, String secret, Map<String, String> members) throws IOException {
        this.corpId = corpId;
        this.secret = secret;
        this.members = members;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = HttpUtil.decodeParamMap(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        JSONObject answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/cgi-bin/gettoken":
                answer = getToken(query.get("corpid"), query.get("corpsecret"));
                break;
            case "/cgi-bin/user/getuserinfo":
                answer = getUserInfo(query.get("access_token"), query.get("code"));
                break;
            case "/cgi-bin/user/get":
                answer = getUser(query.get("access_token"), query.get("userid"));
                break;
            case "/scan":
                answer = scan(query.get("userid"));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject getToken(String corpId, String secret) {
        if (!this.corpId.equals(corpId)) {
            return reply(40013, "invalid corpid");
        }
        if (!this.secret.equals(secret)) {
            return reply(40001, "invalid credential");
        }
        String token = IdUtil.fastSimpleUUID();
        tokens.add(token);
        // Tokens here never expire and stay valid until the server stops, unlike WeChat Work,
        // whose access_token lapses after expires_in seconds.
        return ok().set("access_token", token).set("expires_in", 7200);
    }

    private JSONObject getUserInfo(String token, String code) {
        if (!tokens.contains(token)) {
            return reply(40014, "invalid access_token");
        }
        // A code is removed on first use but otherwise never expires, unlike WeChat Work, where an
        // unused code also lapses after a few minutes.
        String userId = code == null ? null : codes.remove(code);
        if (userId == null) {
            return reply(40029, "invalid code");
        }
        return ok().set("UserId", userId).set("DeviceId", "device-" + userId);
    }

    private JSONObject getUser(String token, String userId) {
        if (!tokens.contains(token)) {
            return reply(40014, "invalid access_token");
        }
        if (userId == null || !members.containsKey(userId)) {
            return reply(60111, "userid not found");
        }
        // Only userid and name are returned, while WeChat Work's user/get returns many more member
        // fields.
        return ok().set("userid", userId).set("name", members.get(userId));
    }

    private JSONObject scan(String userId) {
        if (userId == null || !members.containsKey(userId)) {
            return reply(60111, "userid not found");
        }
        String code = IdUtil.fastSimpleUUID();
        codes.put(code, userId);
        return ok().set("code", code);
    }

    private static JSONObject ok() {
        return reply(0, "ok");
    }

    private static JSONObject reply(int errcode, String errmsg) {
        return JSONUtil.createObj().set("errcode", errcode).set("errmsg", errmsg);
    }
}
