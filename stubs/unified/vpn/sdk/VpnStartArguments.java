// Stand-in for the host SDK's VpnStartArguments, only passed on.
package unified.vpn.sdk;

public class VpnStartArguments {
}
