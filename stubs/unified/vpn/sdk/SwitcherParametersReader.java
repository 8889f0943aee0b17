// Stand-in for the host SDK's SwitcherParametersReader: reads the start config the host put into the extras.
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.anchorfree.toolkit.clz.ClassSpec;

public class SwitcherParametersReader {
    public static final String START_CONFIG = "switcher:start_config";

    public SwitcherStartConfig read(Bundle extra) {
        return (SwitcherStartConfig) extra.getSerializable(START_CONFIG);
    }

    public void getResponse(Bundle out, PartnerApiCredentials credentials, SessionConfig sessionConfig,
                            ClientInfo clientInfo, @Nullable Bundle extra) {
        out.putString("username", credentials.getUsername());
        out.putString("transport", sessionConfig.getTransport());
        if (extra != null) {
            out.putAll(extra);
        }
    }

    @Nullable
    public ClassSpec<? extends ConfigPatcher> getConfigPatcher(SessionConfig sessionConfig) {
        return sessionConfig.getConfigPatcher();
    }
}
