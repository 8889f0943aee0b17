// Stand-in for the host SDK's BaseResponse: a {"result": ...} reply.
package unified.vpn.sdk;

public class BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
