// Stand-in for the host SDK's CredentialsServer.
package unified.vpn.sdk;

public class CredentialsServer {
    private final String address;

    public CredentialsServer(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
