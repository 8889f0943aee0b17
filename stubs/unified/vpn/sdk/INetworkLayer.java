// Stand-in for the host SDK's INetworkLayer interface.
package unified.vpn.sdk;

import java.util.Map;

public interface INetworkLayer {
    void postRequest(String url, String method, String body, Map<String, String> headers, ApiCallback<CallbackData> callback);
}
