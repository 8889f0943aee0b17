// Stand-in for the host SDK's VpnParams, only passed on.
package unified.vpn.sdk;

import java.io.Serializable;

public class VpnParams implements Serializable {
}
