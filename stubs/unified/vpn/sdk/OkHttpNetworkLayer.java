// Stand-in for the host SDK's network layer: posts JSON with OkHttp.
package unified.vpn.sdk;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpNetworkLayer implements INetworkLayer {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client;

    public OkHttpNetworkLayer(OkHttpClient client) {
        this.client = client;
    }

    // The host's setting here: every server name goes to this machine's port, over http.
    public static OkHttpClient localClient(int port) {
        return new OkHttpClient.Builder()
                .dns(host -> Dns.SYSTEM.lookup("localhost"))
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().scheme("http").port(port).build()).build()))
                .build();
    }

    @Override
    public void postRequest(String url, String method, String body, Map<String, String> headers,
                            ApiCallback<CallbackData> callback) {
        HttpUrl httpUrl = HttpUrl.get(url).newBuilder().addPathSegments(method).build();
        Request.Builder request = new Request.Builder().url(httpUrl).post(RequestBody.create(body, JSON));
        headers.forEach(request::header);
        client.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.failure(PartnerRequestException.unexpected(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (response) {
                    String reply = response.body().string();
                    if (response.isSuccessful()) {
                        callback.success(new ApiRequest(httpUrl.toString()), new CallbackData(reply));
                    } else {
                        onFailure(call, new IOException("HTTP " + response.code() + " from " + httpUrl));
                    }
                }
            }
        });
    }
}
