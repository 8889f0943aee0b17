// Stand-in for the host SDK's CredentialsRequest: the values of one credentials call.
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;

public class CredentialsRequest {
    private ConnectionType connectionType;
    private String privateGroup;
    private String country;
    private String location;
    private Bundle extras;
    private List<String> customDns;
    private List<String> userDns;

    public static class Builder {
        private final CredentialsRequest request = new CredentialsRequest();

        public Builder withConnectionType(ConnectionType connectionType) {
            request.connectionType = connectionType;
            return this;
        }

        public Builder withPrivateGroup(String privateGroup) {
            request.privateGroup = privateGroup;
            return this;
        }

        public Builder withCountry(String country) {
            request.country = country;
            return this;
        }

        public Builder withLocation(String location) {
            request.location = location;
            return this;
        }

        public Builder withExtras(Bundle extras) {
            request.extras = extras;
            return this;
        }

        public Builder withCustomDns(List<String> customDns) {
            request.customDns = customDns;
            return this;
        }

        public Builder withUserDns(List<String> userDns) {
            request.userDns = userDns;
            return this;
        }

        public CredentialsRequest build() {
            return request;
        }
    }
}
