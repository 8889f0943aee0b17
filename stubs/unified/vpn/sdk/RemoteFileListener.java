// Stand-in for the host SDK's RemoteFileListener, only passed on.
package unified.vpn.sdk;

public class RemoteFileListener {
}
