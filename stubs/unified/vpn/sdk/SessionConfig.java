// Stand-in for the host SDK's SessionConfig: what the user asked of one session.
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.anchorfree.toolkit.clz.ClassSpec;

import java.io.Serializable;
import java.util.List;

public class SessionConfig implements Serializable {
    private final String transport;
    private final VpnParams vpnParams;
    private final transient Bundle apiAnalyticsExtras;
    private final String privateGroup;
    private final String country;
    private final String location;
    private final List<String> nodeCustomDns;
    private final List<String> nodeUserDns;
    @Nullable
    private final ClassSpec<? extends ConfigPatcher> configPatcher;

    public SessionConfig(String transport, VpnParams vpnParams, Bundle apiAnalyticsExtras,
                         String privateGroup, String country, String location,
                         List<String> nodeCustomDns, List<String> nodeUserDns,
                         @Nullable ClassSpec<? extends ConfigPatcher> configPatcher) {
        this.transport = transport;
        this.vpnParams = vpnParams;
        this.apiAnalyticsExtras = apiAnalyticsExtras;
        this.privateGroup = privateGroup;
        this.country = country;
        this.location = location;
        this.nodeCustomDns = nodeCustomDns;
        this.nodeUserDns = nodeUserDns;
        this.configPatcher = configPatcher;
    }

    public String getTransport() {
        return transport;
    }

    public VpnParams getVpnParams() {
        return vpnParams;
    }

    public Bundle getApiAnalyticsExtrasBundle() {
        return apiAnalyticsExtras;
    }

    public String getPrivateGroup() {
        return privateGroup;
    }

    public String getCountry() {
        return country;
    }

    public String getLocation() {
        return location;
    }

    public List<String> getNodeCustomDns() {
        return nodeCustomDns;
    }

    public List<String> getNodeUserDns() {
        return nodeUserDns;
    }

    @Nullable
    public ClassSpec<? extends ConfigPatcher> getConfigPatcher() {
        return configPatcher;
    }
}
