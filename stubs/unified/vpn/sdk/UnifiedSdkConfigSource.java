// Stand-in for the host SDK's UnifiedSdkConfigSource, only passed on.
package unified.vpn.sdk;

public class UnifiedSdkConfigSource {
}
