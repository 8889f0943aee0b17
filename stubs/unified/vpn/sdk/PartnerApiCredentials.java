// Stand-in for the host SDK's PartnerApiCredentials: a signed-in account.
package unified.vpn.sdk;

import java.util.List;

public class PartnerApiCredentials {
    private final String username;
    private final String password;
    private final List<CredentialsServer> servers;

    public PartnerApiCredentials(String username, String password, List<CredentialsServer> servers) {
        this.username = username;
        this.password = password;
        this.servers = servers;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public List<CredentialsServer> getServers() {
        return servers;
    }
}
