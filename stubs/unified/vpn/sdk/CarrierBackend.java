// Stand-in for the host SDK's CarrierBackend, the partner's sign-in backend: it answers the signed-in account.
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class CarrierBackend {
    private final String accessToken;
    @Nullable
    private final PartnerApiCredentials account;

    public CarrierBackend(String accessToken, @Nullable PartnerApiCredentials account) {
        this.accessToken = accessToken;
        this.account = account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void credentials(Bundle analyticsExtras, CredentialsRequest request, Callback<PartnerApiCredentials> callback) {
        if (account == null) {
            callback.failure(new VpnException("Not signed in", null));
        } else {
            callback.success(account);
        }
    }
}
