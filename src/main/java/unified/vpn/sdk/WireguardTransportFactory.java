/*
 * Creates the partner wireguard API and looks up its dependencies in DepsLocator on every
 * create(), so registrations made before that call take effect.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class WireguardTransportFactory implements TransportFactory {

    @NonNull
    @Override
    public WireguardApi create() {
        DepsLocator locator = DepsLocator.instance();
        return new PartnerWireguardApi(
                locator.provide(Gson.class),
                locator.provide(ReportUrlPrefs.class),
                locator.provide(INetworkLayer.class));
    }
}
