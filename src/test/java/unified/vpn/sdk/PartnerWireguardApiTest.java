/*
 * Drives the API that the wireguard transport config builds against a MockWebServer. setUp starts
 * the server and registers, in the shared DepsLocator, a network layer whose client sends every
 * host name to that server. Only then does it build the API, because the factory reads its
 * dependencies when it creates one. Each test queues replies with reply(), which the server serves
 * in order, one per request, then calls the API and inspects the recorded requests with
 * takeRequest. The tests cover how connect builds its config, failover across servers, how ping
 * results map to error codes, and where disconnect is sent.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartnerWireguardApiTest {

    /**
     * The account config as the credentials source builds it; connect tries wg-a.test before
     * wg-b.test, in array order.
     */
    private static final String EXTRAS =
            "{\"username\":\"user\",\"password\":\"secret\",\"token\":\"t\",\"servers\":[\"wg-a.test\",\"wg-b.test\"]}";
    /**
     * A connect reply; its ttl of 600, persistent_keepalive of 25 and the connect ip and port show
     * up in the values asserted below.
     */
    private static final String SESSION = "{\"session_id\":\"s1\",\"server_public_key\":\"KEY\",\"internal_ip\":\"10.7.0.2\","
            + "\"connect_ip\":\"198.51.100.7\",\"connect_port\":51820,\"dns\":\"10.7.0.1\",\"persistent_keepalive\":25,\"ttl\":600}";

    private final MockWebServer server = new MockWebServer();
    private WireguardApi api;

    @Before
    public void setUp() throws Exception {
        server.start();
        DepsLocator.instance().register(INetworkLayer.class,
                new OkHttpNetworkLayer(OkHttpNetworkLayer.localClient(server.getPort())));
        DepsLocator.instance().register(ReportUrlPrefs.class, new ReportUrlPrefs());
        // The first create() gives the WireguardTransportFactory, the second the WireguardApi.
        api = WireTransportConfig.create().getTransportFactory().create().create();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void reply(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    /**
     * Runs one connect whose tracking Bundle sets transport:ping:delay and returns the ping
     * interval derived from it. It queues its own reply, so each call consumes exactly one.
     */
    private int pingInterval(int delay) throws Exception {
        Bundle tracking = new Bundle();
        tracking.putInt("transport:ping:delay", delay);
        reply(200, SESSION);
        return api.connect(EXTRAS, tracking, "key").getPingIntervalSeconds();
    }

    /**
     * Session info shaped like what connect returns, but naming wg-b.test, so the tests can see
     * that ping and disconnect go to the session's server rather than to the first one in EXTRAS.
     */
    private static Bundle sessionInfo() {
        Bundle info = new Bundle();
        info.putString("session_id", "s1");
        info.putString("url", "wg-b.test");
        return info;
    }

    /**
     * Waits up to 10 s for the next recorded request and checks its path and its Host header. That
     * header is the server name from the credentials plus the mock port, since localClient
     * rewrites only scheme, port and lookup. It also checks that the body carries the account from
     * EXTRAS, then returns the body for further checks.
     */
    private JsonObject takeRequest(String path, String host) throws Exception {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals(path, request.getPath());
        assertEquals(host + ":" + server.getPort(), request.getHeader("Host"));
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("user", body.get("username").getAsString());
        assertEquals("secret", body.get("password").getAsString());
        return body;
    }

    @Test
    public void connectBuildsConfigFromReplyAndTtlRules() throws Exception {
        reply(200, SESSION);
        WireguardConnectConfig config = api.connect(EXTRAS, new Bundle(), "key");

        // The first server in EXTRAS gets the request, and the key given to connect is sent as
        // client_public_key.
        assertEquals("key", takeRequest("/wireguard/connect", "wg-a.test").get("client_public_key").getAsString());
        assertEquals("198.51.100.7:51820", config.getConnectAddress());
        assertEquals("10.7.0.2", config.getInternalIp());
        assertEquals("KEY", config.getServerPublicKey());
        assertEquals(25, config.getKeepAliveIntervalSeconds());
        assertEquals(List.of("10.7.0.1"), config.getDnsServers());
        assertEquals("s1", config.getExtras().getString("session_id"));
        assertEquals("wg-a.test", config.getExtras().getString("url"));
        // With no delay in tracking and a ttl of 600, the initial delay and the interval are both
        // 290.
        assertEquals(290, config.getPingInitialDelaySeconds());
        assertEquals(290, config.getPingIntervalSeconds());
        // Same reply, different tracking delay: 30 gives an interval of 20 and 900 gives 590.
        assertEquals(20, pingInterval(30));
        assertEquals(590, pingInterval(900));
    }

    @Test
    public void connectFailsOverToNextServerThenGivesUp() throws Exception {
        // wg-a.test answers 500, so connect moves on to wg-b.test, whose address is then recorded
        // in the extras.
        reply(500, "{}");
        reply(200, SESSION);
        assertEquals("wg-b.test", api.connect(EXTRAS, new Bundle(), "key").getExtras().getString("url"));

        // With both servers failing, connect throws code -100 after one attempt at each; four
        // requests in all, two per connect call.
        reply(500, "{}");
        reply(500, "{}");
        assertEquals(-100, assertThrows(WireguardTransportException.class,
                () -> api.connect(EXTRAS, new Bundle(), "key")).getCode());
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void pingMapsServerResults() throws Exception {
        // An OK result returns normally, after posting the session id to /wireguard/update on the
        // session's server.
        reply(200, "{\"result\":\"OK\"}");
        api.pingConnectionStatus(EXTRAS, new Bundle(), sessionInfo(), "token", "key");
        assertEquals("s1", takeRequest("/wireguard/update", "wg-b.test").get("session_id").getAsString());

        // Each non-OK result, paired by index with its expected code, must throw.
        String[] results = {"SESSION_NOT_FOUND", "INTERNAL_SERVER_ERROR", "SESSION_TRAFFIC_EXCEED"};
        int[] codes = {-101, -101, -102};
        for (int i = 0; i < results.length; i++) {
            reply(200, "{\"result\":\"" + results[i] + "\"}");
            assertEquals(codes[i], assertThrows(WireguardTransportException.class,
                    () -> api.pingConnectionStatus(EXTRAS, new Bundle(), sessionInfo(), "token", "key")).getCode());
        }

        // An update with no reply in 10 s returns quietly.
        DepsLocator.instance().register(INetworkLayer.class, (url, method, body, headers, callback) -> { });
        // A new API is built because the factory reads the network layer only when it creates an
        // API, and api still posts to the mock server. setUp registers the mock layer again before
        // the next test.
        WireTransportConfig.create().getTransportFactory().create().create()
                .pingConnectionStatus(EXTRAS, new Bundle(), sessionInfo(), "token", "key");
    }

    @Test
    public void disconnectPostsSessionToItsServer() throws Exception {
        reply(200, "{\"result\":\"OK\"}");
        api.disconnect(EXTRAS, new Bundle(), sessionInfo(), "token", "key");

        // Disconnect goes to the server named in sessionInfo, with the session id in the body.
        assertEquals("s1", takeRequest("/wireguard/disconnect", "wg-b.test").get("session_id").getAsString());
    }
}
