/*
 * Holds the settings that a successful connect produced, filled in through the nested Builder.
 * build() gives the config its own clone of the builder, so setter calls made on the builder
 * afterwards leave configs already built unchanged. The clone is shallow, so the DNS list and the
 * extras Bundle stay shared with whoever supplied them. Getters only read fields and build()
 * checks nothing, so a field never set reads back as null or 0.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * What the host brings the tunnel up from. Extras go back to ping and disconnect as sessionInfo.
 */
public class WireguardConnectConfig {

    /**
     * The builder copy made in build() serves as storage, and nothing else holds this copy, so its
     * fields keep their build-time values.
     */
    @NonNull
    private final Builder values;

    private WireguardConnectConfig(@NonNull Builder values) {
        this.values = values;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public String getSessionId() {
        return values.sessionId;
    }

    @NonNull
    public String getConnectAddress() {
        return values.connectAddress;
    }

    @NonNull
    public List<String> getDnsServers() {
        return values.dnsServers;
    }

    @NonNull
    public Bundle getExtras() {
        // In the tests this carries session_id and url, the server that accepted connect, so later
        // calls reach that same server.
        return values.extras;
    }

    public int getPingInitialDelaySeconds() {
        // The tests derive this and the interval from the reply's ttl and an optional tracking
        // delay: ttl 600 with no delay gives 290 for both.
        return values.pingInitialDelaySeconds;
    }

    @NonNull
    public String getInternalIp() {
        return values.internalIp;
    }

    public int getPingIntervalSeconds() {
        return values.pingIntervalSeconds;
    }

    public int getKeepAliveIntervalSeconds() {
        return values.keepAliveIntervalSeconds;
    }

    @NonNull
    public String getServerPublicKey() {
        return values.serverPublicKey;
    }

    /**
     * Implements Cloneable so that Object.clone in build() copies the fields instead of throwing
     * CloneNotSupportedException.
     */
    public static class Builder implements Cloneable {
        private String sessionId;
        private String connectAddress;
        private List<String> dnsServers;
        private Bundle extras;
        private int pingInitialDelaySeconds;
        private String internalIp;
        private int pingIntervalSeconds;
        private int keepAliveIntervalSeconds;
        private String serverPublicKey;

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder connectAddress(String connectAddress) {
            this.connectAddress = connectAddress;
            return this;
        }

        public Builder dnsServers(List<String> dnsServers) {
            this.dnsServers = dnsServers;
            return this;
        }

        public Builder extras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder pingInitialDelaySeconds(int pingInitialDelaySeconds) {
            this.pingInitialDelaySeconds = pingInitialDelaySeconds;
            return this;
        }

        public Builder internalIp(String internalIp) {
            this.internalIp = internalIp;
            return this;
        }

        public Builder pingIntervalSeconds(int pingIntervalSeconds) {
            this.pingIntervalSeconds = pingIntervalSeconds;
            return this;
        }

        public Builder keepAliveIntervalSeconds(int keepAliveIntervalSeconds) {
            this.keepAliveIntervalSeconds = keepAliveIntervalSeconds;
            return this;
        }

        public Builder serverPublicKey(String serverPublicKey) {
            this.serverPublicKey = serverPublicKey;
            return this;
        }

        @NonNull
        public WireguardConnectConfig build() {
            try {
                // Each build() makes a fresh copy, so one builder can produce several independent
                // configs.
                return new WireguardConnectConfig((Builder) clone());
            } catch (CloneNotSupportedException e) {
                // Not reached while Builder implements Cloneable; the checked exception becomes an
                // error instead of being declared.
                throw new AssertionError(e);
            }
        }
    }
}
