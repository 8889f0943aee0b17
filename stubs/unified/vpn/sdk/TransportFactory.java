// Stand-in for the host SDK's TransportFactory.
package unified.vpn.sdk;

public interface TransportFactory {
    WireguardApi create();
}
