/*
 * IOException carrying the code given at construction, readable through getCode and embedded in
 * the message: code -101 gives "Wireguard transport error -101".
 */
package unified.vpn.sdk;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * A failed wireguard call: -100 connect, -101 ended session, -102 traffic exceeded.
 */
public class WireguardTransportException extends IOException {

    private final int code;

    public WireguardTransportException(int code, @Nullable Throwable cause) {
        super("Wireguard transport error " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
