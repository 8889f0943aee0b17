// Stand-in for the host SDK's VpnException.
package unified.vpn.sdk;

public class VpnException extends Exception {
    public VpnException(String message, Throwable cause) {
        super(message, cause);
    }

    public static VpnException cast(Throwable e) {
        return e instanceof VpnException ? (VpnException) e : new VpnException(String.valueOf(e), e);
    }
}
