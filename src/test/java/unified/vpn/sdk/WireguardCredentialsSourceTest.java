/*
 * Loads credentials through the source that the wireguard transport config registers, and checks
 * the CredentialsResponse that reaches the callback. The CarrierBackend either returns a fixed
 * account or fails. Each load wraps a SessionConfig, optionally naming a ConfigPatcher class, in a
 * SwitcherStartConfig under the START_CONFIG key of the extra Bundle. It then waits on a bolts
 * task that the callback completes.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.anchorfree.toolkit.clz.ClassSpec;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.TimeUnit;

import bolts.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WireguardCredentialsSourceTest {

    /**
     * Two servers whose addresses appear, in this order, in the config's servers array.
     */
    private static final PartnerApiCredentials ACCOUNT = new PartnerApiCredentials("user", "secret",
            List.of(new CredentialsServer("wg-a.test"), new CredentialsServer("wg-b.test")));
    /**
     * Checked with assertSame, so the response must carry this very instance.
     */
    private final VpnParams vpnParams = new VpnParams();

    /**
     * Public and static, with the implicit public no-argument constructor, so it can be created by
     * reflection from its ClassSpec.
     */
    public static class TokenPatcher implements ConfigPatcher {
        @Override
        public void patch(JsonPatchHelper helper, PartnerApiCredentials credentials, SessionConfig sessionConfig) {
            // Overwrites the token, which otherwise comes from the backend's access token.
            helper.put("token", "patched");
        }
    }

    /**
     * A null account makes CarrierBackend report failure; a null patcher leaves the config as the
     * source built it.
     */
    private Task<CredentialsResponse> load(PartnerApiCredentials account, ClassSpec<TokenPatcher> patcher) throws Exception {
        CredentialsSource source = WireTransportConfig.create().getCredentialsSource().create(
                RuntimeEnvironment.getApplication(), new Bundle(), new CarrierBackend("access-token", account),
                new RemoteFileListener(), new UnifiedSdkConfigSource());
        Bundle extra = new Bundle();
        extra.putSerializable(SwitcherParametersReader.START_CONFIG, new SwitcherStartConfig(new SessionConfig(
                "wireguard", vpnParams, new Bundle(), "", "", "", List.of(), List.of(), patcher), new ClientInfo(), new Bundle()));
        BoltsExtensions.CallbackTask<CredentialsResponse> callback = new BoltsExtensions.CallbackTask<>();
        source.load("wireguard", new ConnectionAttemptId(), extra, callback);
        // Fails the test unless the callback completes the task within 10 s, so callers can read
        // getResult or getError directly.
        assertTrue(callback.getTask().waitForCompletion(10, TimeUnit.SECONDS));
        return callback.getTask();
    }

    @Test
    public void registersWireguardFactoryAndCredentialsSource() throws Exception {
        TransportConfig config = WireTransportConfig.create();

        assertEquals("wireguard", config.getName());
        assertTrue(config.getTransportFactory().create() instanceof WireguardTransportFactory);
        // Only the type of the created source is checked, and nothing is loaded, so null backend
        // and helpers suffice here.
        assertTrue(config.getCredentialsSource().create(RuntimeEnvironment.getApplication(), new Bundle(),
                null, null, null) instanceof WireguardCredentialsSource);
    }

    @Test
    public void loadPacksAccountIntoConfig() throws Exception {
        CredentialsResponse response = load(ACCOUNT, null).getResult();

        // Username and password come from the account, token from the backend's access token, and
        // servers as plain addresses in order.
        assertEquals("{\"username\":\"user\",\"password\":\"secret\",\"token\":\"access-token\","
                + "\"servers\":[\"wg-a.test\",\"wg-b.test\"]}", response.getConfig());
        assertEquals("wireguard", response.getTrackingData().getString("server_protocol"));
        assertEquals(60000, response.getConnectionTimeout());
        assertSame(vpnParams, response.getVpnParams());
        assertEquals("user", response.getClientData().getString("username"));
    }

    @Test
    public void sessionPatcherRewritesConfig() throws Exception {
        JsonObject config = JsonParser.parseString(load(ACCOUNT, ClassSpec.createClassSpec(TokenPatcher.class))
                .getResult().getConfig()).getAsJsonObject();

        assertEquals("patched", config.get("token").getAsString());
        assertEquals("user", config.get("username").getAsString());
    }

    @Test
    public void backendFailureReachesCallback() throws Exception {
        // The backend's failure message reaches the callback unchanged as the task's error.
        assertEquals("Not signed in", load(null, null).getError().getMessage());
    }
}
