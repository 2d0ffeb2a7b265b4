// Stand-in for the WeChat API server, which can't be reached here: it answers the two calls the app makes from the
// request's own values, and start(port) serves it on this machine and points NetworkUtil at it (wx.api.host).
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WxApiServer {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sns/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                String code = query.getOrDefault("code", "");
                String openId = query.getOrDefault("openid", "");
                String user = openId.replaceFirst("^openid_", "");
                String path = exchange.getRequestURI().getPath();
                JsonObject answer = new JsonObject();
                // Any non-empty code succeeds and appid and secret are ignored, unlike WeChat,
                // which checks them.
                if (path.endsWith("/oauth2/access_token") && !code.isEmpty()) {
                    answer.addProperty("access_token", "token_" + code);
                    answer.addProperty("expires_in", 7200);
                    answer.addProperty("openid", "openid_" + code);
                } else if (path.endsWith("/userinfo") && ("token_" + user).equals(query.get("access_token"))) {
                    answer.addProperty("openid", openId);
                    answer.addProperty("nickname", "玩家" + user);
                } else {
                    answer.addProperty("errcode", 40029);
                    answer.addProperty("errmsg", "invalid code");
                }
                byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.setProperty("wx.api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }
}
