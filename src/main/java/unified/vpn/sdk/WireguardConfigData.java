/*
 * Gson-mapped credentials and server list. WireguardCredentialsSource serializes it into the
 * config JSON, and PartnerWireguardApi parses the same shape for each request.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class WireguardConfigData {

    @SerializedName("username")
    @NonNull
    private String username;

    @SerializedName("password")
    @NonNull
    private String password;

    /**
     * Filled from the backend access token, not from the partner credentials.
     */
    @SerializedName("token")
    @NonNull
    private String token;

    /**
     * PartnerWireguardApi uses each entry as a bare https host and tries the entries round-robin
     * during connect.
     */
    @SerializedName("servers")
    @NonNull
    private List<String> servers;

    WireguardConfigData(
            @NonNull String username,
            @NonNull String password,
            @NonNull String token,
            @NonNull List<String> servers) {
        this.username = username;
        this.password = password;
        this.token = token;
        this.servers = servers;
    }

    @NonNull
    public List<String> getServers() {
        return servers;
    }

    @NonNull
    public String getPassword() {
        return password;
    }

    @NonNull
    public String getToken() {
        return token;
    }

    @NonNull
    public String getUsername() {
        return username;
    }
}
