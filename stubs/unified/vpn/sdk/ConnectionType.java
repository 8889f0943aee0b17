// Stand-in for the host SDK's ConnectionType.
package unified.vpn.sdk;

public enum ConnectionType {
    WIREGUARD
}
