// Stand-in for the host SDK's ConfigPatcher interface.
package unified.vpn.sdk;

public interface ConfigPatcher {
    void patch(JsonPatchHelper helper, PartnerApiCredentials credentials, SessionConfig sessionConfig);
}
