/*
 * Runs a whole session the way a host would. It starts PartnerServer, routes every server name to
 * its port and loads credentials for the one configured server. It then connects with the loaded
 * config, pings, disconnects, waits a second and pings once more. The config string from load
 * serves as extras for each API call; the connect result supplies the sessionInfo Bundle (its
 * extras) and the sessionToken (its session id). The last ping either returns or throws a
 * WireguardTransportException, and either outcome is printed.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.TimeUnit;

import bolts.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: plays the host against the partner server stand-in and prints each result. */
@RunWith(RobolectricTestRunner.class)
public class WireguardHostExample {

    @Test
    public void run() throws Exception {
        PartnerServer partner = new PartnerServer();
        // Registered before the API is created, since the factory looks up the network layer at
        // that point.
        DepsLocator.instance().register(INetworkLayer.class,
                new OkHttpNetworkLayer(OkHttpNetworkLayer.localClient(partner.start())));
        TransportConfig transport = WireTransportConfig.create();
        System.out.println("Registered transport: " + transport.getName());

        // A single server, so connect has nowhere to fail over.
        CarrierBackend backend = new CarrierBackend("example-token", new PartnerApiCredentials(
                "example-user", "example-password", List.of(new CredentialsServer("wg1.partner.test"))));
        Bundle extra = new Bundle();
        extra.putSerializable(SwitcherParametersReader.START_CONFIG, new SwitcherStartConfig(new SessionConfig(
                "wireguard", new VpnParams(), new Bundle(), "", "", "", List.of(), List.of(), null), new ClientInfo(), new Bundle()));
        BoltsExtensions.CallbackTask<CredentialsResponse> loaded = new BoltsExtensions.CallbackTask<>();
        transport.getCredentialsSource().create(RuntimeEnvironment.getApplication(), new Bundle(), backend,
                new RemoteFileListener(), new UnifiedSdkConfigSource()).load("wireguard", new ConnectionAttemptId(), extra, loaded);
        Task<CredentialsResponse> task = loaded.getTask();
        task.waitForCompletion(10, TimeUnit.SECONDS);
        String config = task.getResult().getConfig();
        System.out.println("Loaded credentials config: " + config);

        WireguardApi api = transport.getTransportFactory().create().create();
        // client-key is sent to the server as the client public key and passed again on every
        // later call.
        WireguardConnectConfig session = api.connect(config, new Bundle(), "client-key");
        Bundle info = session.getExtras();
        System.out.println("Connected: " + info + ", endpoint " + session.getConnectAddress()
                + ", ping every " + session.getPingIntervalSeconds() + " s");
        api.pingConnectionStatus(config, new Bundle(), info, session.getSessionId(), "client-key");
        System.out.println("Ping: session alive");
        api.disconnect(config, new Bundle(), info, session.getSessionId(), "client-key");
        System.out.println("Disconnect sent");
        Thread.sleep(1000); // the host pings again later
        // The finally block stops the partner server whether this last ping returns or throws.
        try {
            api.pingConnectionStatus(config, new Bundle(), info, session.getSessionId(), "client-key");
            System.out.println("Ping after disconnect: session still alive");
        } catch (WireguardTransportException e) {
            System.out.println("Ping after disconnect: error " + e.getCode());
        } finally {
            partner.stop();
        }
    }
}
