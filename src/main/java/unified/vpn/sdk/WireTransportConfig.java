/*
 * Registers the WireGuard transport under the name "wireguard" and names its transport factory and
 * credentials source by class spec.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.anchorfree.toolkit.clz.ClassSpec;

public class WireTransportConfig {
    @NonNull
    public static TransportConfig create() {
        return new TransportConfig(
                "wireguard",
                ClassSpec.createClassSpec(WireguardTransportFactory.class),
                ClassSpec.createClassSpec(WireguardCredentialsSource.class)
        );
    }
}
