// Stand-in for the host SDK's BaseResponse: a {"result": ...} reply.
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseResponse{result='" + result + "'}";
    }
}
