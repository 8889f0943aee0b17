// Stand-in for the partner VPN server (it commands other machines): keeps sessions on a local HTTP port.
package unified.vpn.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class PartnerServer {
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        handle("/wireguard/connect", request -> connect());
        handle("/wireguard/update", request -> result(sessions.contains(request.get("session_id").getAsString())));
        handle("/wireguard/disconnect", request -> result(sessions.remove(request.get("session_id").getAsString())));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, Object> connect() {
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return Map.of("session_id", session, "server_public_key", Base64.getEncoder().encodeToString(key),
                "internal_ip", "10.7.0." + (1 + sessions.size()), "dns", "10.7.0.1",
                "connect_ip", server.getAddress().getAddress().getHostAddress(), "connect_port", 51820,
                "persistent_keepalive", 25, "ttl", 600);
    }

    private static Map<String, Object> result(boolean live) {
        return Map.of("result", live ? "OK" : "SESSION_NOT_FOUND");
    }

    private void handle(String path, Function<JsonObject, Map<String, Object>> answer) {
        server.createContext(path, exchange -> {
            try (HttpExchange ex = exchange) {
                JsonObject request = JsonParser.parseReader(
                        new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                byte[] reply = new Gson().toJson(answer.apply(request)).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, reply.length);
                ex.getResponseBody().write(reply);
            }
        });
    }
}
