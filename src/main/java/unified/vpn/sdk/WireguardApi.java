/*
 * Declares the three blocking calls a host makes on one partner wireguard session. connect comes
 * first: it sends the client public key and returns the tunnel settings. pingConnectionStatus and
 * disconnect then refer back to that session. Failures surface as IOException.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * extras: the loaded credentials' config; sessionInfo: the connect config's extras.
 */
public interface WireguardApi {

    @NonNull
    WireguardConnectConfig connect(@NonNull String extras,
                                   @NonNull Bundle tracking,
                                   @NonNull String clientPublicKey) throws IOException;

    void disconnect(@NonNull String extras,
                    @NonNull Bundle tracking,
                    @NonNull Bundle sessionInfo,
                    @NonNull String sessionToken,
                    @NonNull String clientPublicKey) throws IOException;

    /**
     * The tests expect a normal return while the session is alive, and a
     * WireguardTransportException once the server reports the session ended or over its traffic
     * limit.
     */
    void pingConnectionStatus(@NonNull String extras,
                              @NonNull Bundle tracking,
                              @NonNull Bundle sessionInfo,
                              @NonNull String sessionToken,
                              @NonNull String clientPublicKey) throws IOException;
}
