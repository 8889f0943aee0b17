// Stand-in for the host SDK's ConnectionAttemptId, only passed on.
package unified.vpn.sdk;

public class ConnectionAttemptId {
}
