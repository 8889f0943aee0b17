// Stand-in for the host SDK's SwitcherStartConfig: the start request that the host hands to load.
package unified.vpn.sdk;

import android.os.Bundle;

import java.io.Serializable;

public class SwitcherStartConfig implements Serializable {
    private final SessionConfig sessionConfig;
    private final ClientInfo clientInfo;
    private final transient Bundle credentialsExtras;

    public SwitcherStartConfig(SessionConfig sessionConfig, ClientInfo clientInfo, Bundle credentialsExtras) {
        this.sessionConfig = sessionConfig;
        this.clientInfo = clientInfo;
        this.credentialsExtras = credentialsExtras;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public Bundle getCredentialsExtras() {
        return credentialsExtras;
    }
}
