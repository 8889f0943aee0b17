// Stand-in for the host SDK's ApiRequest: the request that was sent.
package unified.vpn.sdk;

public class ApiRequest {
    private final String url;

    public ApiRequest(String url) {
        this.url = url;
    }
}
