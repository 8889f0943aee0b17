// Stand-in for the host SDK's CallbackData: the body of a reply.
package unified.vpn.sdk;

public class CallbackData {
    private final String body;

    public CallbackData(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
