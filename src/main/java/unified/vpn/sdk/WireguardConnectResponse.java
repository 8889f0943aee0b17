/*
 * Gson-mapped reply of the wireguard/connect call, from which PartnerWireguardApi builds the
 * tunnel config. The connect ip and port form the endpoint, and the server key and internal ip
 * configure the tunnel. session_id is kept for the later disconnect and update calls.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

class WireguardConnectResponse {

    @SerializedName("session_id")
    @NonNull
    private String session;

    @SerializedName("server_public_key")
    @NonNull
    private String serverPublicKey;

    @SerializedName("internal_ip")
    @NonNull
    private String internalIp;

    @SerializedName("connect_ip")
    @NonNull
    private String connectIp;

    /**
     * May be absent, in which case the null goes into the single-entry DNS list.
     */
    @SerializedName("dns")
    @Nullable
    private String dns;

    /**
     * An absent port or keepalive leaves the int at 0, because Gson skips missing fields.
     */
    @SerializedName("connect_port")
    private int connectPort;

    @SerializedName("persistent_keepalive")
    private int keepAlive;

    /**
     * In seconds. connect caps it at 300 and keeps a 10-second margin before using it as the ping
     * interval.
     */
    @SerializedName("ttl")
    private int ttl;

    public int getTtl() {
        return ttl;
    }

    public int getConnectPort() {
        return connectPort;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    @NonNull
    public String getConnectIp() {
        return connectIp;
    }

    @Nullable
    public String getDns() {
        return dns;
    }

    @NonNull
    public String getInternalIp() {
        return internalIp;
    }

    @NonNull
    public String getServerPublicKey() {
        return serverPublicKey;
    }

    @NonNull
    public String getSession() {
        return session;
    }

    @Override
    public String toString() {
        // Leaves out dns.
        return "WireguardConnectResponse{" +
                "session='" + session + '\'' +
                ", serverPublicKey='" + serverPublicKey + '\'' +
                ", internalIp='" + internalIp + '\'' +
                ", connectIp='" + connectIp + '\'' +
                ", connectPort=" + connectPort +
                ", keepAlive=" + keepAlive +
                ", ttl=" + ttl +
                '}';
    }
}
