// Stand-in for the host SDK's CredentialsSource interface.
package unified.vpn.sdk;

import android.os.Bundle;

public interface CredentialsSource {
    void load(String name, ConnectionAttemptId connectionAttemptId, Bundle extra, Callback<CredentialsResponse> callback);

    void preloadCredentials(String name, Bundle extra);

    CredentialsResponse get(String name, ConnectionAttemptId connectionAttemptId, Bundle extra) throws Exception;

    VpnStartArguments loadStartParams();

    void storeStartParams(VpnStartArguments startArguments);

    Bundle getReportingParams(Bundle extra);
}
