// Stand-in for the host SDK's TransportConfig: a transport name with its factory and credentials source.
package unified.vpn.sdk;

import com.anchorfree.toolkit.clz.ClassSpec;

public class TransportConfig {
    private final String name;
    private final ClassSpec<? extends TransportFactory> transportFactory;
    private final ClassSpec<? extends CredentialsSource> credentialsSource;

    public TransportConfig(String name,
                           ClassSpec<? extends TransportFactory> transportFactory,
                           ClassSpec<? extends CredentialsSource> credentialsSource) {
        this.name = name;
        this.transportFactory = transportFactory;
        this.credentialsSource = credentialsSource;
    }

    public String getName() {
        return name;
    }

    public ClassSpec<? extends TransportFactory> getTransportFactory() {
        return transportFactory;
    }

    public ClassSpec<? extends CredentialsSource> getCredentialsSource() {
        return credentialsSource;
    }
}
