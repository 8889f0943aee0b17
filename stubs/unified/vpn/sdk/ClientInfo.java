// Stand-in for the host SDK's ClientInfo, only passed on.
package unified.vpn.sdk;

import java.io.Serializable;

public class ClientInfo implements Serializable {
}
