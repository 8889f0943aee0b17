// Stand-in for the host SDK's CredentialsResponse.
package unified.vpn.sdk;

import android.os.Bundle;

public class CredentialsResponse {
    private Bundle clientData;
    private String config;
    private Bundle customParams;
    private Bundle trackingData;
    private int connectionTimeout;
    private VpnParams vpnParams;

    public static Builder newBuilder() {
        return new Builder();
    }

    public Bundle getClientData() {
        return clientData;
    }

    public String getConfig() {
        return config;
    }

    public Bundle getTrackingData() {
        return trackingData;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public VpnParams getVpnParams() {
        return vpnParams;
    }

    public static class Builder {
        private final CredentialsResponse response = new CredentialsResponse();

        public Builder setClientData(Bundle clientData) {
            response.clientData = clientData;
            return this;
        }

        public Builder setConfig(String config) {
            response.config = config;
            return this;
        }

        public Builder setCustomParams(Bundle customParams) {
            response.customParams = customParams;
            return this;
        }

        public Builder setTrackingData(Bundle trackingData) {
            response.trackingData = trackingData;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            response.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setVpnParams(VpnParams vpnParams) {
            response.vpnParams = vpnParams;
            return this;
        }

        public CredentialsResponse build() {
            return response;
        }
    }
}
